// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a ByteBuf with the game's VarInt and block position helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

// The game's class forwards every ByteBuf method by hand; netty's DuplicatedByteBuf (deprecated but
// shipped) shares the source's memory with its own indices, enough for a buffer written then read.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeVarInt(int input) {
        ByteBufCodecs.VAR_INT.encode(this, input);
        return this;
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    // Sent as one long, as the game packs it.
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }
}

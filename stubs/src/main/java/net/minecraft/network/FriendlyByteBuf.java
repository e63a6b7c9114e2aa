// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a ByteBuf with the game's VarInt, string and id helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

/**
 * The game's class forwards every ByteBuf method to the source buffer by hand. To stay small this
 * stand-in extends netty's DuplicatedByteBuf instead: it shares the source's memory but keeps its own
 * reader/writer indices, which is enough because one FriendlyByteBuf object is written then read.
 * (Netty marks DuplicatedByteBuf deprecated but still ships it, hence the suppression.)
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    // The wire formats live in ByteBufCodecs so that codecs and these helpers always agree.
    public FriendlyByteBuf writeVarInt(int input) {
        ByteBufCodecs.VAR_INT.encode(this, input);
        return this;
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    /** VarInt byte length, then UTF-8; at most 32767 chars, as in the game. */
    public FriendlyByteBuf writeUtf(String string) {
        ByteBufCodecs.STRING_UTF8.encode(this, string);
        return this;
    }

    public String readUtf() {
        return ByteBufCodecs.STRING_UTF8.decode(this);
    }

    /** Sent as one long, as the game packs it. */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    /** Sent as its "namespace:path" string. */
    public FriendlyByteBuf writeResourceLocation(ResourceLocation resourceLocation) {
        return writeUtf(resourceLocation.toString());
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf());
    }
}

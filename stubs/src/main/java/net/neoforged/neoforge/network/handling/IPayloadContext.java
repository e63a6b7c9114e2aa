// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: who sent a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}

// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload: a mod's network message, named by its Type.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    // The id that tells the receiver which codec and handler a payload belongs to.
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}

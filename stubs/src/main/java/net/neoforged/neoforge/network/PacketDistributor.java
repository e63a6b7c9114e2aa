// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends payloads over the client's connection.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft.getInstance().player.connection.sendToServer(payload);
        for (CustomPacketPayload more : payloads) {
            Minecraft.getInstance().player.connection.sendToServer(more);
        }
    }
}

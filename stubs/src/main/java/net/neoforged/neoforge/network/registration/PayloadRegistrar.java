// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: records each payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.jetbrains.annotations.Nullable;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_SERVER.putIfAbsent(type, new Registration<>(version, codec, handler)) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
        return this;
    }

    /** Stand-in only: null if the type was not registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> toServer(CustomPacketPayload.Type<T> type) {
        return (Registration<T>) TO_SERVER.get(type);
    }

    public record Registration<T extends CustomPacketPayload>(String version,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}

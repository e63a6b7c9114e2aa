// Stand-in for Minecraft's net.minecraft.network.codec.StreamMemberEncoder: an encoder taking the value first, so instance methods like Payload::write fit.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}

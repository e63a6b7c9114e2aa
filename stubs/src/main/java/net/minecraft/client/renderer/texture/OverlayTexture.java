// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: packed hurt/flash overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0, v 10 packed as u | v << 16: the overlay texel that leaves colours unchanged. */
    public static final int NO_OVERLAY = 655360;
}

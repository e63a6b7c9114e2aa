// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named draw state, here just name plus texture.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class RenderType {
    private final String name;
    @Nullable
    private final ResourceLocation texture;

    private RenderType(String name, @Nullable ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation location) {
        return new RenderType("entity_cutout_no_cull", location);
    }

    public static RenderType entityTranslucent(ResourceLocation location) {
        return new RenderType("entity_translucent", location);
    }

    public static RenderType solid() {
        return new RenderType("solid", null);
    }

    public static RenderType cutout() {
        return new RenderType("cutout", null);
    }

    public static RenderType translucent() {
        return new RenderType("translucent", null);
    }

    // Factories build fresh instances, so equality (not identity) makes them usable as map keys.
    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType o && name.equals(o.name) && Objects.equals(texture, o.texture);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}

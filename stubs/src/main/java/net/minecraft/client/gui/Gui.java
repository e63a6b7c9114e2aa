// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the HUD as NeoForge's ordered list of named layers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Gui {
    // Same spacing NeoForge's layer manager puts between layers.
    private static final float Z_SEPARATION = 200.0F;

    private final List<ResourceLocation> ids = new ArrayList<>();
    private final List<LayeredDraw.Layer> layers = new ArrayList<>();

    public Gui(Minecraft minecraft) {
        // The vanilla layers, in the game's order; the stand-in draws nothing for them.
        ResourceLocation[] vanilla = {VanillaGuiLayers.CAMERA_OVERLAYS, VanillaGuiLayers.CROSSHAIR,
                VanillaGuiLayers.HOTBAR, VanillaGuiLayers.CHAT};
        // The game lists many more vanilla layers; only these four exist here.
        for (ResourceLocation id : vanilla) {
            addLayer(ids.size(), id, (guiGraphics, deltaTracker) -> {
            });
        }
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        guiGraphics.pose().pushPose();
        for (LayeredDraw.Layer layer : layers) {
            layer.render(guiGraphics, deltaTracker);
            guiGraphics.pose().translate(0.0F, 0.0F, Z_SEPARATION);
        }
        guiGraphics.pose().popPose();
    }

    /** Stand-in: the layer ids, bottom (drawn first) to top. */
    public List<ResourceLocation> layerIds() {
        return List.copyOf(ids);
    }

    /** Stand-in only. */
    public void addLayer(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        ids.add(index, id);
        layers.add(index, layer);
    }
}

// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent: mods insert HUD layers among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Gui gui;

    /** Stand-in constructor: the game's takes the list of named layers. */
    public RegisterGuiLayersEvent(Gui gui) {
        this.gui = gui;
    }

    /** Drawn just after (over) the other layer. */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        Objects.requireNonNull(id);
        List<ResourceLocation> ids = gui.layerIds();
        if (ids.contains(id)) {
            throw new IllegalArgumentException("Layer already registered: " + id);
        }
        int otherIndex = ids.indexOf(other);
        if (otherIndex < 0) {
            throw new IllegalArgumentException("Attempted to order against an unregistered layer " + other
                    + ". Only order against vanilla's and your own.");
        }
        gui.addLayer(otherIndex + 1, id, layer);
    }
}

/*
 * Wires up the mod's client-side visuals and input. Each static handler answers one setup or
 * registration event: fluid and fuel-tank render layers, aircraft model layers and renderers, menu
 * screens, key mappings, the flight HUD layer and fluid textures. The two aircraft loops walk
 * every AircraftType value, so each type gets exactly one layer definition and one renderer, and a
 * new enum constant is covered by both. Both fluid types are drawn with the vanilla water textures
 * and differ only by the tint colour passed to fluidExtensions.
 */
package com.valreren.aerial.client;

import com.valreren.aerial.AerialMod;
import com.valreren.aerial.client.hud.FlightHud;
import com.valreren.aerial.client.input.AerialKeyMappings;
import com.valreren.aerial.client.model.AircraftLayers;
import com.valreren.aerial.client.renderer.AircraftRenderer;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModMenus;
import com.valreren.aerial.screen.AircraftCargoScreen;
import com.valreren.aerial.screen.CoalGeneratorScreen;
import com.valreren.aerial.screen.FuelTankScreen;
import com.valreren.aerial.screen.OilExtractorScreen;
import com.valreren.aerial.screen.OilRefineryScreen;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Dist.CLIENT means these handlers are only subscribed on the physical client, so the client-only
 * classes referenced here are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "aerial", value = Dist.CLIENT)
public final class AerialClient {

    private AerialClient() {}

    /**
     * Both textures live in the vanilla namespace and are shared by every fluid registered below;
     * only the tint makes each liquid look different.
     */
    private static final ResourceLocation STILL_TEXTURE =
            ResourceLocation.withDefaultNamespace("block/water_still");
    private static final ResourceLocation FLOWING_TEXTURE =
            ResourceLocation.withDefaultNamespace("block/water_flow");

    /** Fluids render translucent; the fuel tank block renders cutout. */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these calls to the main thread instead of running them on the
        // parallel mod-loading thread that delivers the setup event.
        event.enqueueWork(() -> {
            // The source fluid and its flowing variant are separate objects, so each needs its own
            // layer; a flowing variant left out would not be drawn translucent.
            ItemBlockRenderTypes.setRenderLayer(ModFluids.CRUDE_OIL.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.CRUDE_OIL_FLOWING.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.AVIATION_FUEL.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.AVIATION_FUEL_FLOWING.get(), RenderType.translucent());
            // Cutout keeps or discards each pixel by alpha without blending, unlike the
            // translucent layer used for the fluids.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FUEL_TANK.get(), RenderType.cutout());
        });
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (AircraftType type : AircraftType.values()) {
            // The supplier runs later, when the game builds the layer definitions; it captures the
            // type of the current iteration, so each type gets its own definition.
            event.registerLayerDefinition(AircraftLayers.layer(type), () -> AircraftLayers.create(type));
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (AircraftType type : AircraftType.values()) {
            // ModEntities.get(type) picks the entity type for this aircraft kind, and the factory
            // builds an AircraftRenderer bound to that same type whenever renderers are created.
            event.registerEntityRenderer(ModEntities.get(type), context -> new AircraftRenderer(context, type));
        }
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.OIL_EXTRACTOR.get(), OilExtractorScreen::new);
        event.register(ModMenus.OIL_REFINERY.get(), OilRefineryScreen::new);
        event.register(ModMenus.COAL_GENERATOR.get(), CoalGeneratorScreen::new);
        event.register(ModMenus.FUEL_TANK.get(), FuelTankScreen::new);
        event.register(ModMenus.AIRCRAFT_CARGO.get(), AircraftCargoScreen::new);
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        AerialKeyMappings.register(event);
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // registerAbove places the panel after the vanilla hotbar layer in draw order, so it is
        // painted on top of it; the id names this layer.
        event.registerAbove(VanillaGuiLayers.HOTBAR, AerialMod.id("flight_hud"), new FlightHud());
    }

    /** Water textures, tinted per liquid. */
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // The colour constant is returned unchanged from getTintColor, so it is used as the tint
        // over the shared water textures.
        event.registerFluidType(fluidExtensions(ModFluids.CRUDE_OIL_COLOR), ModFluids.CRUDE_OIL_TYPE.get());
        event.registerFluidType(fluidExtensions(ModFluids.AVIATION_FUEL_COLOR), ModFluids.AVIATION_FUEL_TYPE.get());
    }

    /**
     * Each call returns a new anonymous extension object that captures its own tint, so the two
     * fluids do not share a colour.
     */
    private static IClientFluidTypeExtensions fluidExtensions(int tint) {
        return new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return STILL_TEXTURE;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return FLOWING_TEXTURE;
            }

            @Override
            public int getTintColor() {
                return tint;
            }
        };
    }
}

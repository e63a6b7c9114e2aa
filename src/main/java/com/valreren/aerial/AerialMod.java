/*
 * Entry point that the mod loader constructs once with the mod event bus. It registers each
 * content registry on that bus in the order listed, then attaches the server configuration. The
 * static id helper builds identifiers in the mod's own namespace.
 */
package com.valreren.aerial;

import com.mojang.logging.LogUtils;
import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.registry.ModBlockEntities;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModCreativeTabs;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;
import com.valreren.aerial.registry.ModMenus;
import com.valreren.aerial.registry.ModPlacementModifiers;
import com.valreren.aerial.registry.ModSounds;
import com.valreren.aerial.registry.ModStructures;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Mod entry point.
 * <p>
 * Registers every mod registry on the mod event bus and registers the server configuration.
 */
@Mod(AerialMod.MODID)
public final class AerialMod {
    public static final String MODID = "aerial";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called with the mod's own event bus; each register call hands a registry to modBus so its
     * entries are added when the bus fires registration.
     */
    public AerialMod(IEventBus modBus, ModContainer container) {
        ModDataComponents.register(modBus);
        ModSounds.register(modBus);

        ModFluids.register(modBus);
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModEntities.register(modBus);
        ModMenus.register(modBus);
        ModPlacementModifiers.register(modBus);
        ModStructures.register(modBus);
        ModCreativeTabs.register(modBus);

        // Registered with the SERVER type; the values described by AerialConfig.SPEC are read
        // elsewhere through AerialConfig.get().
        container.registerConfig(ModConfig.Type.SERVER, AerialConfig.SPEC);
    }

    /** Convenience factory for namespaced identifiers used across the mod. */
    public static ResourceLocation id(String path) {
        // For example, id("fuel_tank") yields aerial:fuel_tank.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}

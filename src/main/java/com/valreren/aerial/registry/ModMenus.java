/*
 * Registers the five menu types of the mod's container screens: four machines and the aircraft
 * cargo hold. Each is made through NeoForge's menu type extension, so the client-side factory
 * receives the extra data buffer that the server writes when it opens the menu.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.menu.AircraftCargoMenu;
import com.valreren.aerial.menu.CoalGeneratorMenu;
import com.valreren.aerial.menu.FuelTankMenu;
import com.valreren.aerial.menu.OilExtractorMenu;
import com.valreren.aerial.menu.OilRefineryMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    /**
     * Menu types exist only after register(modBus) has attached this register.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "aerial");

    /**
     * This factory form receives the server's extra buffer on the client, which a plain vanilla
     * menu type would not.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<OilExtractorMenu>> OIL_EXTRACTOR =
            MENUS.register("oil_extractor", () -> IMenuTypeExtension.create(OilExtractorMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<OilRefineryMenu>> OIL_REFINERY =
            MENUS.register("oil_refinery", () -> IMenuTypeExtension.create(OilRefineryMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<CoalGeneratorMenu>> COAL_GENERATOR =
            MENUS.register("coal_generator", () -> IMenuTypeExtension.create(CoalGeneratorMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<FuelTankMenu>> FUEL_TANK =
            MENUS.register("fuel_tank", () -> IMenuTypeExtension.create(FuelTankMenu::new));

    /**
     * AircraftActionPayload opens a menu with a buffer holding only the aircraft's entity id as a
     * var-int.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AircraftCargoMenu>> AIRCRAFT_CARGO =
            MENUS.register("aircraft_cargo", () -> IMenuTypeExtension.create(AircraftCargoMenu::new));

    private ModMenus() {}

    /**
     * Must be called on the mod bus before menus can be opened.
     */
    public static void register(IEventBus modBus) {
        MENUS.register(modBus);
    }
}

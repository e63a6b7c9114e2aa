/*
 * Defines the mod's single creative tab. Its icon is the light helicopter item, and it lists
 * materials, machines and then every aircraft spawn item. Items are resolved inside lambdas, so
 * the tab reads from ModItems only when the game builds its contents, after items are registered.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.entity.aircraft.AircraftType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "aerial");

    /**
     * The icon is a supplier, so the helicopter item is looked up only when the icon is first
     * drawn.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> AERIAL = TABS.register("aerial",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.aerial"))
                    .icon(() -> new ItemStack(ModItems.aircraftItem(AircraftType.LIGHT_HELICOPTER)))
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in exactly this call order; moving a line moves
                        // the item.
                        output.accept(ModItems.OIL_ORE.get());
                        output.accept(ModItems.DEEPSLATE_OIL_ORE.get());
                        output.accept(ModItems.OIL_SHALE.get());
                        output.accept(ModItems.CRUDE_OIL_BUCKET.get());
                        output.accept(ModItems.AVIATION_FUEL_BUCKET.get());
                        output.accept(ModItems.FUEL_CANISTER.get());
                        output.accept(ModItems.MACHINE_CASING.get());
                        output.accept(ModItems.AIRCRAFT_FRAME.get());
                        output.accept(ModItems.PROPELLER.get());
                        output.accept(ModItems.ROTOR_ASSEMBLY.get());
                        output.accept(ModItems.AVIONICS_MODULE.get());
                        output.accept(ModItems.TURBINE_ENGINE.get());
                        output.accept(ModItems.COAL_GENERATOR.get());
                        output.accept(ModItems.OIL_EXTRACTOR.get());
                        output.accept(ModItems.OIL_REFINERY.get());
                        output.accept(ModItems.FUEL_TANK.get());
                        // Aircraft items come last, in enum declaration order. A new AircraftType
                        // constant appears here without any edit.
                        for (AircraftType type : AircraftType.values()) {
                            output.accept(ModItems.aircraftItem(type));
                        }
                    })
                    .build());

    private ModCreativeTabs() {}

    /**
     * Attach the tab register to the mod bus, or the tab never appears.
     */
    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}

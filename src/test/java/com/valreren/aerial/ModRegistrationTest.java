/*
 * Loads the mod as the client would, once before all tests, and then checks what it put into the
 * game. It counts the keys in the mod's namespace for each registry, checks that every mod item
 * has a translated name, and checks that the creative tab lists the expected items in a fixed
 * order. Adding or removing any registered block, item, menu or other entry means updating the
 * matching count or list here.
 */
package com.valreren.aerial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.registry.ModCreativeTabs;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded as the client loads it: what it registers and what its creative tab lists. */
class ModRegistrationTest {

    @BeforeAll
    static void boot() {
        // Runs once for the whole class; both tests read registries that are filled only by this
        // load.
        StandInModLoader.load(Dist.CLIENT);
    }

    /**
     * Counts only keys whose namespace is the mod id, so vanilla and other mods' entries are
     * ignored.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(AerialMod.MODID)).count();
    }

    @Test
    void everyRegistryHoldsTheModsEntriesWithEnglishNames() {
        assertEquals(8, ours(BuiltInRegistries.BLOCK));
        assertEquals(26, ours(BuiltInRegistries.ITEM));
        assertEquals(4, ours(BuiltInRegistries.FLUID));
        assertEquals(2, ours(NeoForgeRegistries.FLUID_TYPES));
        assertEquals(4, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(10, ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(5, ours(BuiltInRegistries.MENU));
        assertEquals(9, ours(BuiltInRegistries.SOUND_EVENT));
        assertEquals(3, ours(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(1, ours(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE));
        assertEquals(1, ours(BuiltInRegistries.STRUCTURE_TYPE));
        assertEquals(1, ours(BuiltInRegistries.STRUCTURE_PIECE));

        for (Item item : BuiltInRegistries.ITEM) {
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(AerialMod.MODID)) {
                String name = new ItemStack(item).getHoverName().getString();
                // Without a translation the hover name falls back to the raw description id, so
                // equal strings mean the item is untranslated.
                assertNotEquals(item.getDescriptionId(), name, "untranslated " + item);
            }
        }
        assertEquals("STOL Airplane", new ItemStack(ModItems.aircraftItem(AircraftType.STOL_AIRPLANE)).getHoverName().getString());
        assertEquals("Crude Oil", ModFluids.CRUDE_OIL_TYPE.get().getDescription().getString());
        assertEquals("Airliner", ModEntities.get(AircraftType.AIRLINER).getDescription().getString());
    }

    @Test
    void creativeTabListsItsEntriesInOrder() {
        List<Item> expected = new ArrayList<>(List.of(ModItems.OIL_ORE.get(), ModItems.DEEPSLATE_OIL_ORE.get(),
                ModItems.OIL_SHALE.get(), ModItems.CRUDE_OIL_BUCKET.get(), ModItems.AVIATION_FUEL_BUCKET.get(),
                ModItems.FUEL_CANISTER.get(), ModItems.MACHINE_CASING.get(), ModItems.AIRCRAFT_FRAME.get(),
                ModItems.PROPELLER.get(), ModItems.ROTOR_ASSEMBLY.get(), ModItems.AVIONICS_MODULE.get(),
                ModItems.TURBINE_ENGINE.get(), ModItems.COAL_GENERATOR.get(), ModItems.OIL_EXTRACTOR.get(),
                ModItems.OIL_REFINERY.get(), ModItems.FUEL_TANK.get()));
        // Aircraft items follow the fixed items in the declaration order of AircraftType.values().
        for (AircraftType type : AircraftType.values()) {
            expected.add(ModItems.aircraftItem(type));
        }
        // Only the items are compared, so counts or components of the tab's stacks do not matter.
        assertEquals(expected, ModCreativeTabs.AERIAL.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Aerial", ModCreativeTabs.AERIAL.get().getDisplayName().getString());
    }
}

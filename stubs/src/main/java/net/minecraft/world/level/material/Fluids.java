// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: the vanilla fluids (empty first, so its id is 0).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Only empty, water and flowing water are registered in this stub; Minecraft's Fluids also holds
 * lava and flowing lava.
 */
public final class Fluids {
    private static final FluidType EMPTY_TYPE = type("empty");
    private static final FluidType WATER_TYPE = type("water");

    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, "empty", new Fluid() {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }

        @Override
        public FluidType getFluidType() {
            return EMPTY_TYPE;
        }
    });
    // Vanilla water stands in as NeoForge's generic flowing fluid; it behaves the same for the mod's needs.
    public static final FlowingFluid FLOWING_WATER = Registry.register(BuiltInRegistries.FLUID, "flowing_water",
            new BaseFlowingFluid.Flowing(water()));
    public static final FlowingFluid WATER = Registry.register(BuiltInRegistries.FLUID, "water",
            new BaseFlowingFluid.Source(water()));

    private Fluids() {
    }

    private static BaseFlowingFluid.Properties water() {
        return new BaseFlowingFluid.Properties(() -> WATER_TYPE, () -> WATER, () -> FLOWING_WATER)
                .block(() -> (LiquidBlock) Blocks.WATER)
                .bucket(() -> Items.WATER_BUCKET);
    }

    private static FluidType type(String name) {
        return Registry.register(NeoForgeRegistries.FLUID_TYPES, name,
                new FluidType(FluidType.Properties.create().descriptionId("block.minecraft." + name)));
    }
}

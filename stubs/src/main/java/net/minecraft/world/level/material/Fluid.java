// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a kind of fluid, with NeoForge's fluid type.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }

    public abstract Item getBucket();

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    public abstract boolean isSource(FluidState state);

    protected abstract BlockState createLegacyBlock(FluidState state);

    /** NeoForge's extension: carries the fluid's name and behaviour. */
    public abstract FluidType getFluidType();
}

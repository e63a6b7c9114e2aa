// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid: a fluid with source and flowing forms.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    /**
     * Ignores falling, unlike Minecraft, which sets it on the state.
     */
    public FluidState getSource(boolean falling) {
        return getSource().defaultFluidState();
    }
}

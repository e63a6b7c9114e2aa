// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid in a block (no levels in the stand-in).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }
}

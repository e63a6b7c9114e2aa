package com.valreren.aerial.fluid;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * In-world block for the mod's fluids: a plain liquid block with default behavior.
 */
public class AerialLiquidBlock extends LiquidBlock {

  /**
   * Adds nothing beyond LiquidBlock.
   */
  public AerialLiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
    super(fluid, properties);
  }
}

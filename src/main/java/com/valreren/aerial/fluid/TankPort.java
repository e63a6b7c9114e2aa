package com.valreren.aerial.fluid;

import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * A tank together with the sides that may be used from the outside.
 *
 * @param externalFill   fluid may be inserted from the outside
 * @param externalDrain  fluid may be extracted from the outside
 */
public record TankPort(FluidTank tank, boolean externalFill, boolean externalDrain) {

  /** Filled from the outside, not drained from the outside. */
  public static TankPort input(FluidTank tank) {
    // Input tanks reject external extraction through MultiTankHandler but can still be drained
    // internally.
    return new TankPort(tank, true, false);
  }

  /** Drained from the outside, not filled from the outside. */
  public static TankPort output(FluidTank tank) {
    return new TankPort(tank, false, true);
  }

  /** Both sides open. */
  public static TankPort buffer(FluidTank tank) {
    // Both flags set, so the tank is used by both fill and drain.
    return new TankPort(tank, true, true);
  }
}

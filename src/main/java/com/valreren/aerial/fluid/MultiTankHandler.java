/*
 * Presents a list of tank ports to outside callers as one fluid handler, with tank indices
 * following the port order. Queries read the port's tank directly, while fill and both drains walk
 * the ports in order and stop at the first one that moves any fluid, honouring each port's
 * external fill and drain flags.
 */
package com.valreren.aerial.fluid;

import java.util.List;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Unified fluid view over a set of tank ports: fill feeds the first port that
 * accepts, drain pulls from the first port with fluid. One tank at a time - the
 * handler never shuffles fluid between tanks.
 */
public class MultiTankHandler implements IFluidHandler {

  private final List<TankPort> ports;

  public MultiTankHandler(List<TankPort> ports) {
    // The list is copied, so later changes to the caller's list cannot shift tank indices.
    this.ports = List.copyOf(ports);
  }

  public MultiTankHandler(TankPort... ports) {
    this(List.of(ports));
  }

  @Override
  public int getTanks() {
    return ports.size();
  }

  @Override
  public @NotNull FluidStack getFluidInTank(int tank) {
    return ports.get(tank).tank().getFluid();
  }

  @Override
  public int getTankCapacity(int tank) {
    return ports.get(tank).tank().getCapacity();
  }

  @Override
  public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
    TankPort port = ports.get(tank);
    // A port closed to external fill reports every fluid as invalid, which keeps this consistent
    // with fill.
    return port.externalFill() && port.tank().isFluidValid(stack);
  }

  @Override
  public int fill(FluidStack resource, FluidAction action) {
    if (resource.isEmpty()) return 0;
    for (TankPort port : ports) {
      if (port.externalFill() && port.tank().isFluidValid(resource)) {
        int filled = port.tank().fill(resource, action);
        // Only one tank is used: offering 1000 mB where the first port takes 300 returns 300, and
        // the rest is not passed on.
        if (filled > 0) return filled;
      }
    }
    return 0;
  }

  @Override
  public @NotNull FluidStack drain(FluidStack resource, FluidAction action) {
    if (resource.isEmpty()) return FluidStack.EMPTY;
    for (TankPort port : ports) {
      if (port.externalDrain()
          && FluidStack.isSameFluidSameComponents(port.tank().getFluid(), resource)) {
        FluidStack drained = port.tank().drain(resource, action);
        if (!drained.isEmpty()) return drained;
      }
    }
    return FluidStack.EMPTY;
  }

  @Override
  public @NotNull FluidStack drain(int maxDrain, FluidAction action) {
    if (maxDrain <= 0) return FluidStack.EMPTY;
    for (TankPort port : ports) {
      // Empty tanks are skipped, so the first non-empty drainable port sets which fluid comes out.
      if (port.externalDrain() && !port.tank().getFluid().isEmpty()) {
        FluidStack drained = port.tank().drain(maxDrain, action);
        if (!drained.isEmpty()) return drained;
      }
    }
    return FluidStack.EMPTY;
  }
}

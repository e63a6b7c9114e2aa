// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidUtil: moving fluid between handlers, containers and blocks.
package net.neoforged.neoforge.fluids;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.SoundAction;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

import org.jetbrains.annotations.Nullable;

public final class FluidUtil {
    private FluidUtil() {
    }

    public static Optional<IFluidHandlerItem> getFluidHandler(ItemStack itemStack) {
        return Optional.ofNullable(itemStack.getCapability(Capabilities.FluidHandler.ITEM));
    }

    public static Optional<IFluidHandler> getFluidHandler(Level level, BlockPos blockPos, @Nullable Direction side) {
        return Optional.ofNullable(level.getCapability(Capabilities.FluidHandler.BLOCK, blockPos, side));
    }

    public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource, int maxAmount,
            boolean doTransfer) {
        FluidStack drainable = fluidSource.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
        if (drainable.isEmpty()) {
            return FluidStack.EMPTY;
        }
        int fillable = fluidDestination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);
        if (fillable <= 0) {
            return FluidStack.EMPTY;
        }
        FluidStack toMove = drainable.copyWithAmount(fillable);
        if (!doTransfer) {
            return toMove;
        }
        FluidStack drained = fluidSource.drain(toMove, IFluidHandler.FluidAction.EXECUTE);
        if (drained.isEmpty()) {
            return FluidStack.EMPTY;
        }
        return drained.copyWithAmount(fluidDestination.fill(drained, IFluidHandler.FluidAction.EXECUTE));
    }

    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount,
            @Nullable Player player, boolean doFill) {
        ItemStack copy = container.copyWithCount(1);
        IFluidHandlerItem handler = getFluidHandler(copy).orElse(null);
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack simulated = tryFluidTransfer(handler, fluidSource, maxAmount, false);
        if (simulated.isEmpty()) {
            return FluidActionResult.FAILURE;
        }
        if (doFill) {
            tryFluidTransfer(handler, fluidSource, maxAmount, true);
            playSound(player, simulated, SoundActions.BUCKET_FILL);
        } else {
            // Fill only the copy, to show the outcome without touching the source.
            handler.fill(simulated, IFluidHandler.FluidAction.EXECUTE);
        }
        return new FluidActionResult(handler.getContainer());
    }

    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination, int maxAmount,
            @Nullable Player player, boolean doDrain) {
        ItemStack copy = container.copyWithCount(1);
        IFluidHandlerItem handler = getFluidHandler(copy).orElse(null);
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack transfer = tryFluidTransfer(fluidDestination, handler, maxAmount, doDrain);
        if (transfer.isEmpty()) {
            return FluidActionResult.FAILURE;
        }
        if (doDrain) {
            playSound(player, transfer, SoundActions.BUCKET_EMPTY);
        } else {
            // Drain only the copy, to show the outcome without touching the destination.
            handler.drain(transfer, IFluidHandler.FluidAction.EXECUTE);
        }
        return new FluidActionResult(handler.getContainer());
    }

    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos,
            @Nullable Direction side) {
        // NeoForge returns false at once when the player, level or position is null; this stub has
        // no such check.
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) {
            return false;
        }
        IFluidHandler handler = getFluidHandler(level, pos, side).orElse(null);
        if (handler == null) {
            return false;
        }
        FluidActionResult result = tryFillContainer(held, handler, Integer.MAX_VALUE, player, true);
        if (!result.isSuccess()) {
            result = tryEmptyContainer(held, handler, Integer.MAX_VALUE, player, true);
        }
        if (!result.isSuccess()) {
            return false;
        }
        if (player.getAbilities().instabuild) {
            // As in NeoForge, creative players keep their container unchanged.
            return true;
        }
        ItemStack changed = result.getResult();
        if (held.getCount() == 1) {
            player.setItemInHand(hand, changed);
        } else {
            held.shrink(1);
            player.getInventory().add(changed);
            if (!changed.isEmpty()) {
                player.drop(changed, false);
            }
        }
        return true;
    }

    private static void playSound(@Nullable Player player, FluidStack fluid, SoundAction action) {
        if (player == null) {
            return;
        }
        SoundEvent sound = fluid.getFluidType().getSound(action);
        if (sound != null) {
            player.level().playSound(null, player.getX(), player.getY() + 0.5, player.getZ(), sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }
}

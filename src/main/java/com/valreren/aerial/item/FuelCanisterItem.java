/*
 * Keeps fluid on the stack in the FLUID_CONTENT data component and reports it through the item bar
 * and the tooltip. useOn hands any transfer with the clicked block to NeoForge's
 * FluidUtil.interactWithFluidHandler and reports only whether something moved. getFuel, the bar
 * methods and the tooltip all read the component and treat a missing one as empty content.
 */
package com.valreren.aerial.item;

import com.valreren.aerial.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

/**
 * A canister holding up to {@link #CAPACITY} mB of fluid that fills from and
 * drains into fluid handlers through the standard NeoForge fluid-handler
 * interaction.
 */
public class FuelCanisterItem extends Item {
    /**
     * Amount in mB that serves as the denominator for the bar width and as the capacity figure in
     * the tooltip.
     */
    public static final int CAPACITY = 8000;

    public FuelCanisterItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * Returns 0 when the stack has no fluid component, because the default is the empty content.
     */
    public static int getFuel(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.EMPTY).getAmount();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // FluidUtil acts on the player's hand, so a use without a player passes.
        if (player == null) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        // Moves fluid between the canister and the clicked block's fluid handler.
        boolean moved = FluidUtil.interactWithFluidHandler(
                player, context.getHand(), level, context.getClickedPos(), context.getClickedFace());
        if (moved) {
            // Once fluid has moved, the client reports SUCCESS and the server reports CONSUME;
            // otherwise the use passes.
            return level.isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // An empty canister hides the bar rather than showing it at zero width.
        return getFuel(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales the amount onto the 13-pixel bar, so 4000 of 8000 mB gives round(6.5) = 7 pixels.
        return Math.round(13.0f * getFuel(stack) / CAPACITY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0xD8B23A; // fuel gold
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Copies the stored content into a FluidStack for its hover name and amount.
        FluidStack content = stack.getOrDefault(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.EMPTY).copy();
        if (content.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.aerial.empty").withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip.aerial.fluid_amount",
                            content.getHoverName(), content.getAmount(), CAPACITY)
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}

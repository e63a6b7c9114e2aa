// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: a player using an item on a block, as the server runs it.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    /** A sneaking player holding an item skips the block; a creative player's stack keeps its count. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Spectators and item cooldowns get no handling here; the game lets a spectator only open
        // a block's menu and skips items on cooldown.
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean holdsItems = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holdsItems)) {
            ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
            if (itemResult.consumesAction()) {
                return itemResult.result();
            }
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(level, player, hit);
                if (blockResult.consumesAction()) {
                    return blockResult;
                }
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        if (player.hasInfiniteMaterials()) {
            stack.setCount(count);
        }
        return result;
    }
}

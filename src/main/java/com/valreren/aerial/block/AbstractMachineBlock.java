package com.valreren.aerial.block;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.blockentity.AbstractMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Shared block for every machine: it faces the player who places it, shows whether it is running, ticks its
 * {@link AbstractMachineBlockEntity} on the server and opens its menu when used.
 */
public abstract class AbstractMachineBlock extends BaseEntityBlock {

    /**
     * FACING is horizontal only, so placing, rotating and mirroring never point the front up or
     * down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Written by the block entity's tick whenever the machine starts or stops working. */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");

    protected AbstractMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only RUNNING is fixed here. FACING keeps whatever any() picked until
        // getStateForPlacement sets it.
        registerDefaultState(stateDefinition.any().setValue(RUNNING, false));
    }

    @Override
    protected abstract MapCodec<? extends AbstractMachineBlock> codec();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here, or setValue on them throws when a state is placed or
        // changed.
        builder.add(FACING, RUNNING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front turns towards the player, opposite the way they look.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /** Structure pieces rotate and mirror the states they place, so the facing turns with them. */
    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring flips only the facing; RUNNING carries over unchanged.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
    }

    /** Block-entity blocks draw nothing by default; machines are plain models. */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Machines only work on the server; clients see the results through block updates and menus.
        if (level.isClientSide) {
            // With no ticker on the client, serverTick never runs there.
            return null;
        }
        // One ticker serves whatever block entity type is passed in, so anything that is not a
        // machine is skipped.
        return (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof AbstractMachineBlockEntity machine) {
                machine.serverTick(tickLevel, pos, tickState);
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) {
            // SUCCESS on the client swings the arm; the server does the opening.
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof AbstractMachineBlockEntity machine) {
            // The client builds its copy of the menu from the machine at this position.
            serverPlayer.openMenu(machine, buffer -> buffer.writeBlockPos(pos));
        }
        // CONSUME is returned even when no menu opened, so the use ends here on the server.
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A RUNNING change keeps the block; only a different block drops what the machine holds.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AbstractMachineBlockEntity machine) {
            machine.dropContents(level, pos);
        }
        // super runs last because it removes the block entity; the contents have to drop before
        // that.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}

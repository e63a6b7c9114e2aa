/*
 * Oil refinery machine block whose behaviour is inherited from AbstractMachineBlock and whose
 * per-position state lives in an OilRefineryBlockEntity created for each placement.
 */
package com.valreren.aerial.block;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.blockentity.OilRefineryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Machine block backed by an {@link OilRefineryBlockEntity}.
 */
public class OilRefineryBlock extends AbstractMachineBlock {

    /**
     * Built by simpleCodec from the Properties constructor, since the block has no other
     * construction data.
     */
    public static final MapCodec<OilRefineryBlock> CODEC = simpleCodec(OilRefineryBlock::new);

    public OilRefineryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<OilRefineryBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Returns a fresh entity bound to this position.
        return new OilRefineryBlockEntity(pos, state);
    }
}

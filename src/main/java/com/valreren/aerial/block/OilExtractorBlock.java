/*
 * Oil extractor machine block: shared machine behaviour comes from AbstractMachineBlock, and each
 * placed block gets its own OilExtractorBlockEntity.
 */
package com.valreren.aerial.block;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.blockentity.OilExtractorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Machine block backed by an {@link OilExtractorBlockEntity}.
 */
public class OilExtractorBlock extends AbstractMachineBlock {

    /**
     * Rebuilds the block from its Properties alone and is what codec() returns for block
     * serialization.
     */
    public static final MapCodec<OilExtractorBlock> CODEC = simpleCodec(OilExtractorBlock::new);

    public OilExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<OilExtractorBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new entity for each position, created with the current state.
        return new OilExtractorBlockEntity(pos, state);
    }
}

/*
 * Coal generator machine block: beyond the shared machine block it supplies only the codec that
 * rebuilds it from its properties and the factory that gives each placed block a
 * CoalGeneratorBlockEntity, while facing, the running flag, server ticking, the menu and dropping
 * contents all come from AbstractMachineBlock.
 */
package com.valreren.aerial.block;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.blockentity.CoalGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Machine block backed by a {@link CoalGeneratorBlockEntity}.
 */
public class CoalGeneratorBlock extends AbstractMachineBlock {

    /**
     * simpleCodec builds the codec from the properties constructor alone, so the block has no
     * other settings to save.
     */
    public static final MapCodec<CoalGeneratorBlock> CODEC = simpleCodec(CoalGeneratorBlock::new);

    public CoalGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<CoalGeneratorBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each block instance gets its own coal generator block entity.
        return new CoalGeneratorBlockEntity(pos, state);
    }
}

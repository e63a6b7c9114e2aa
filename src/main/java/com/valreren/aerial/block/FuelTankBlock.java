/*
 * Fuel tank machine block: it adds to the shared machine block just the codec that rebuilds it
 * from its properties and the factory that gives each placed block a FuelTankBlockEntity, leaving
 * facing, the running flag, ticking, the menu and content drops to AbstractMachineBlock.
 */
package com.valreren.aerial.block;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.blockentity.FuelTankBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Machine block backed by a {@link FuelTankBlockEntity}.
 */
public class FuelTankBlock extends AbstractMachineBlock {

    /**
     * Built from the properties constructor alone, as the block keeps no other settings.
     */
    public static final MapCodec<FuelTankBlock> CODEC = simpleCodec(FuelTankBlock::new);

    public FuelTankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<FuelTankBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each block instance gets its own fuel tank block entity.
        return new FuelTankBlockEntity(pos, state);
    }
}

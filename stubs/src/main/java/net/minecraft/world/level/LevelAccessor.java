// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: reading and writing blocks of a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    boolean isClientSide();

    RegistryAccess registryAccess();
}

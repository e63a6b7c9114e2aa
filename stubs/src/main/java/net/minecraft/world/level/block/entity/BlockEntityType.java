// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType: the kind of block entity its blocks carry.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BlockEntityType<T extends BlockEntity> {
    private final Set<Block> validBlocks;

    /** The stand-in's blocks make their own block entities (EntityBlock.newBlockEntity). */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        // The factory is not kept, unlike the game's type, which stores it so it can create block
        // entities for its blocks.
        this.validBlocks = validBlocks;
    }

    public Set<Block> getValidBlocks() {
        return validBlocks;
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, Set.of(validBlocks));
        }

        /** Mods pass null for the data fixer type. */
        public BlockEntityType<T> build(@Nullable Type<?> dataType) {
            // dataType is dropped here, while the game's build passes it on to the type it makes.
            return new BlockEntityType<>(factory, validBlocks);
        }
    }
}

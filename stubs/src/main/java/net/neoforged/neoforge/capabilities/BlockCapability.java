// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: a capability looked up on blocks, with its providers per block.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new IdentityHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, @Nullable Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public static <T> BlockCapability<T, @Nullable Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, void.class);
    }

    public ResourceLocation name() { return name; }
    public Class<T> typeClass() { return typeClass; }
    public Class<C> contextClass() { return contextClass; }

    /** Asks the providers registered for the block there, first non-null answer wins. */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (state == null) {
            state = level.getBlockState(pos);
        }
        List<IBlockCapabilityProvider<T, C>> forBlock = providers.get(state.getBlock());
        if (forBlock == null) {
            return null;
        }
        if (blockEntity == null && state.hasBlockEntity()) {
            blockEntity = level.getBlockEntity(pos);
        }
        for (IBlockCapabilityProvider<T, C> provider : forBlock) {
            T found = provider.getCapability(level, pos, state, blockEntity, context);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void register(Block block, IBlockCapabilityProvider<T, C> provider) {
        providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
    }
}

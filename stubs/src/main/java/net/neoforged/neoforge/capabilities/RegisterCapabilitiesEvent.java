// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent: where block, entity and item capability providers are registered.
package net.neoforged.neoforge.capabilities;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public RegisterCapabilitiesEvent() {
    }

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        Objects.requireNonNull(provider);
        if (blocks.length == 0) {
            throw new IllegalArgumentException("Must register at least one block");
        }
        for (Block block : blocks) {
            capability.register(Objects.requireNonNull(block), provider);
        }
    }

    /** Registers on each of the type's blocks a provider that answers only for a block entity of that type. */
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
            BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        Objects.requireNonNull(provider);
        IBlockCapabilityProvider<T, C> adapted = (level, pos, state, blockEntity, context) ->
                blockEntity == null || blockEntity.getType() != blockEntityType ? null : provider.getCapability((BE) blockEntity, context);
        for (Block block : blockEntityType.getValidBlocks()) {
            capability.register(Objects.requireNonNull(block), adapted);
        }
    }

    @SuppressWarnings("unchecked")
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType,
            ICapabilityProvider<? super E, C, T> provider) {
        Objects.requireNonNull(provider);
        capability.register(entityType, (entity, context) -> provider.getCapability((E) entity, context));
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        Objects.requireNonNull(provider);
        if (items.length == 0) {
            throw new IllegalArgumentException("Must register at least one item");
        }
        for (ItemLike item : items) {
            capability.register(Objects.requireNonNull(item.asItem()), provider);
        }
    }

    public boolean isBlockRegistered(BlockCapability<?, ?> capability, Block block) {
        return !capability.providers.getOrDefault(block, List.of()).isEmpty();
    }

    public boolean isEntityRegistered(EntityCapability<?, ?> capability, EntityType<?> entityType) {
        return !capability.providers.getOrDefault(entityType, List.of()).isEmpty();
    }

    public boolean isItemRegistered(ItemCapability<?, ?> capability, Item item) {
        return !capability.providers.getOrDefault(item, List.of()).isEmpty();
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, abilities, hands, menus and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /** Null while only the player's own inventory is open. */
    @Nullable
    public AbstractContainerMenu containerMenu;
    private final List<Message> displayedMessages = new ArrayList<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /**
     * Syncs no data and, with the two methods below, saves and loads nothing, unlike the game's
     * Player, which stores inventory, abilities and more.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void tick() {
        super.tick();
        // The server closes a menu once it is no longer valid, e.g. its block was removed.
        if (!level().isClientSide && containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    /** A sneaking rider gets off on the server, as the game's Player.rideTick does. */
    @Override
    public void rideTick() {
        if (!level().isClientSide && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            setShiftKeyDown(false);
        } else {
            super.rideTick();
        }
    }

    /** A creative player's stack keeps its count. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        int count = stack.getCount();
        // When the entity passes, the game's Player then tries the held stack on a living target;
        // this stub does not.
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction() && hasInfiniteMaterials() && stack == getItemInHand(hand) && stack.getCount() < count) {
            stack.setCount(count);
        }
        return result;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isLocalPlayer() {
        return false;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return switch (pose) {
            case STANDING -> EntityDimensions.scalable(0.6F, 1.8F);
            case CROUCHING -> EntityDimensions.scalable(0.6F, 1.5F);
            case SWIMMING -> EntityDimensions.scalable(0.6F, 0.6F);
        };
    }

    @Override
    public List<Pose> getDismountPoses() {
        return List.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // No pickup delay, throw motion or thrower is set and includeThrowerName is ignored,
        // unlike the game's Player.drop.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        if (!level().isClientSide) {
            level().addFreshEntity(item);
        }
        return item;
    }

    /** The stand-in keeps what was shown. */
    public void displayClientMessage(Component message, boolean actionBar) {
        displayedMessages.add(new Message(message, actionBar));
    }

    /** Stand-in only. */
    public List<Message> getDisplayedMessages() {
        return Collections.unmodifiableList(displayedMessages);
    }

    public record Message(Component text, boolean actionBar) {
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        // The game's Player falls back to its own inventory menu here instead of null.
        containerMenu = null;
    }
}

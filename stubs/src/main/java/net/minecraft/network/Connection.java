// Stand-in for Minecraft's network connection between the client and the integrated server: one client, one server level, one tick loop.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** What the game's packets carry is handed across directly. */
public class Connection {
    private final ServerLevel serverLevel;
    private final ClientLevel clientLevel;
    private final ServerPlayer serverPlayer;
    private final LocalPlayer localPlayer;
    private int sentBlockChanges;
    private int sentBlockUpdates;
    private Vec3 lastSentPosition = Vec3.ZERO;
    private boolean lastSentShift;

    /**
     * Unlike the game's network connection, this one builds both players with one shared entity
     * id, installs them as Minecraft's level and player, and copies the server state to the client
     * at once.
     */
    public Connection(ServerLevel serverLevel, ClientLevel clientLevel) {
        this.serverLevel = serverLevel;
        this.clientLevel = clientLevel;
        this.serverPlayer = new ServerPlayer(serverLevel);
        this.localPlayer = new LocalPlayer(clientLevel);
        localPlayer.setId(serverPlayer.getId());
        serverPlayer.connection = this;
        localPlayer.connection = this;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = clientLevel;
        minecraft.player = localPlayer;
        serverLevel.addFreshEntity(serverPlayer);
        clientLevel.addFreshEntity(localPlayer);
        sendToClient();
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public LocalPlayer localPlayer() {
        return localPlayer;
    }

    public ServerLevel serverLevel() {
        return serverLevel;
    }

    public ClientLevel clientLevel() {
        return clientLevel;
    }

    private RegistryAccess registryAccess() {
        return serverLevel.registryAccess();
    }

    /**
     * One call runs a server tick, copies its results across, then runs a client tick with its
     * events, all on the calling thread; the game runs the integrated server on a thread of its
     * own.
     */
    public void tick() {
        serverLevel.tick(() -> true);
        sendToClient();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        clientLevel.tickEntities();
        Minecraft.getInstance().getSoundManager().tick(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void sendToClient() {
        List<BlockPos> changes = serverLevel.getBlockChanges();
        for (; sentBlockChanges < changes.size(); sentBlockChanges++) {
            BlockPos pos = changes.get(sentBlockChanges);
            clientLevel.setBlock(pos, serverLevel.getBlockState(pos), 3);
            BlockEntity server = serverLevel.getBlockEntity(pos);
            BlockEntity client = clientLevel.getBlockEntity(pos);
            if (server != null && client != null) {
                client.handleUpdateTag(server.getUpdateTag(registryAccess()), registryAccess());
            }
        }
        List<BlockPos> updates = serverLevel.getBlockUpdates();
        for (; sentBlockUpdates < updates.size(); sentBlockUpdates++) {
            BlockPos pos = updates.get(sentBlockUpdates);
            BlockEntity server = serverLevel.getBlockEntity(pos);
            BlockEntity client = clientLevel.getBlockEntity(pos);
            Packet<ClientGamePacketListener> packet = server == null ? null : server.getUpdatePacket();
            if (client != null && packet instanceof ClientboundBlockEntityDataPacket data) {
                client.onDataPacket(this, data, registryAccess());
            }
        }
        // Each call checks every server entity and discards client copies the server no longer
        // has, where the game sends spawn, data, move and remove packets as they happen.
        for (Entity server : serverLevel.getAllEntities()) {
            if (server != serverPlayer) {
                sendEntity(server);
            }
        }
        for (Entity copy : clientLevel.getAllEntities()) {
            if (copy != localPlayer && serverLevel.getEntity(copy.getId()) == null) {
                copy.remove(Entity.RemovalReason.DISCARDED);
            }
        }
    }

    private void sendEntity(Entity server) {
        Entity copy = clientLevel.getEntity(server.getId());
        if (copy == null) {
            copy = server.getType().create(clientLevel);
            if (copy == null) {
                return;
            }
            copy.setId(server.getId());
            copy.moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
            clientLevel.addFreshEntity(copy);
            server.getEntityData().packDirty();
            var values = server.getEntityData().getNonDefaultValues();
            if (!values.isEmpty()) {
                copy.getEntityData().assignValues(values);
            }
        } else {
            var dirty = server.getEntityData().packDirty();
            if (!dirty.isEmpty()) {
                copy.getEntityData().assignValues(dirty);
            }
            // The client ignores positions for what it moves itself, as the game's packet handler does.
            if (!copy.isControlledByLocalInstance()) {
                copy.lerpTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot(), 3);
            }
        }
        Set<Integer> riders = new HashSet<>();
        for (Entity passenger : server.getPassengers()) {
            riders.add(passenger.getId());
        }
        for (Entity passenger : List.copyOf(copy.getPassengers())) {
            if (!riders.contains(passenger.getId())) {
                passenger.stopRiding();
            }
        }
        for (int id : riders) {
            Entity passenger = clientLevel.getEntity(id);
            if (passenger != null && passenger.getVehicle() != copy) {
                passenger.startRiding(copy, true);
            }
        }
    }

    public void openScreen(int containerId, MenuType<?> type, Component title, RegistryFriendlyByteBuf extraData) {
        open(containerId, type, title, new RegistryFriendlyByteBuf(extraData.copy(), registryAccess()));
    }

    private <T extends AbstractContainerMenu> void open(int containerId, MenuType<T> type, Component title, RegistryFriendlyByteBuf data) {
        Minecraft minecraft = Minecraft.getInstance();
        MenuScreens.getScreenFactory(type, minecraft, containerId, title).ifPresent(factory -> {
            T menu = type.create(containerId, localPlayer.getInventory(), data);
            localPlayer.containerMenu = menu;
            minecraft.setScreen(factory.create(menu, localPlayer.getInventory(), title));
        });
    }

    public void closeScreen(int containerId) {
        if (localPlayer.containerMenu != null && localPlayer.containerMenu.containerId == containerId) {
            localPlayer.closeContainer();
            Minecraft.getInstance().setScreen(null);
        }
    }

    public void setContainerSlot(int containerId, int slot, ItemStack stack) {
        AbstractContainerMenu menu = localPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.setItem(slot, 0, stack);
        }
    }

    /** Menu data travels as a 16-bit short, as the game's packet writes it; the client gets it sign-extended. */
    public void setContainerData(int containerId, int id, int value) {
        AbstractContainerMenu menu = localPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.setData(id, (short) value);
        }
    }

    /**
     * Rotation goes across only together with a position change, while the game also sends
     * rotation-only updates.
     */
    public void sendPlayerState(LocalPlayer player) {
        if (player.isShiftKeyDown() != lastSentShift) {
            lastSentShift = player.isShiftKeyDown();
            serverPlayer.setShiftKeyDown(lastSentShift);
        }
        Entity vehicle = player.getVehicle();
        if (vehicle == null) {
            if (!player.position().equals(lastSentPosition)) {
                lastSentPosition = player.position();
                serverPlayer.setPos(lastSentPosition);
                serverPlayer.setYRot(player.getYRot());
                serverPlayer.setXRot(player.getXRot());
            }
        } else if (vehicle.isControlledByLocalInstance()) {
            Entity server = serverLevel.getEntity(vehicle.getId());
            if (server != null) {
                server.setPos(vehicle.position());
                server.setYRot(vehicle.getYRot());
                server.setXRot(vehicle.getXRot());
            }
        }
    }

    /**
     * The payload is encoded and decoded through its registered codec and handed to its handler at
     * once, on the calling thread, with the server player as context; the game sends it over the
     * network instead.
     */
    public <T extends CustomPacketPayload> void sendToServer(T payload) {
        @SuppressWarnings("unchecked")
        PayloadRegistrar.Registration<T> registration =
                PayloadRegistrar.toServer((CustomPacketPayload.Type<T>) payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to the server");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, () -> serverPlayer);
    }
}

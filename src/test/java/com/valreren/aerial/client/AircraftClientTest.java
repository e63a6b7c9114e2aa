/*
 * Drives the client side end to end over a Connection that pairs a ServerLevel with a ClientLevel.
 * Each test connects, spawns aircraft server-side, boards players, presses or holds keys, ticks
 * the connection, then checks the server aircraft, its client copy, screens, HUD draw ops, render
 * buffers or sounds. Every test shares the one Minecraft instance, so held keys, queued clicks and
 * the open screen are reset after each test.
 */
package com.valreren.aerial.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.valreren.aerial.AerialMod;
import com.valreren.aerial.client.input.AerialKeyMappings;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.menu.AircraftCargoMenu;
import com.valreren.aerial.network.AircraftActionPayload;
import com.valreren.aerial.network.AircraftControlPayload;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModMenus;
import com.valreren.aerial.registry.ModSounds;
import com.valreren.aerial.screen.AircraftCargoScreen;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AircraftClientTest {
    /**
     * One client for all tests; its options, screen and gui carry over between tests, which is why
     * release exists.
     */
    static final Minecraft MINECRAFT = Minecraft.getInstance();

    @BeforeAll
    static void boot() {
        // Runs once before any test, so registries, key mappings and screens exist for every test.
        StandInModLoader.load(Dist.CLIENT);
    }

    @AfterEach
    void release() {
        // Each key is released and its queued clicks drained, since consumeClick returns true
        // while clicks remain; without this a press from one test would fire in the next.
        for (KeyMapping key : MINECRAFT.options.keyMappings) {
            key.setDown(false);
            while (key.consumeClick()) { }
        }
        MINECRAFT.setScreen(null);
    }

    static Connection connect() {
        Connection connection = new Connection(new ServerLevel(), new ClientLevel());
        connection.tick();
        return connection;
    }

    static AbstractAircraft spawn(Connection connection, AircraftType type) {
        // The aircraft starts at y 64 with 4000 fuel and exists only on the server until a tick;
        // tests tick before looking up the client copy.
        AbstractAircraft aircraft = ModEntities.get(type).create(connection.serverLevel());
        aircraft.setPos(0, 64, 0);
        aircraft.setFuel(4000);
        connection.serverLevel().addFreshEntity(aircraft);
        return aircraft;
    }

    static void board(ServerPlayer player, AbstractAircraft aircraft, int seat) {
        // The player stands at the seat's position before using the aircraft; the assertion fails
        // at once if the interaction seated them elsewhere or not at all.
        player.setPos(aircraft.seatPosition(seat));
        player.interactOn(aircraft, InteractionHand.MAIN_HAND);
        assertEquals(seat, aircraft.seatIndexOf(player));
    }

    static ServerPlayer otherPlayer(Connection connection) {
        ServerPlayer player = new ServerPlayer(connection.serverLevel());
        connection.serverLevel().addFreshEntity(player);
        return player;
    }

    static void press(int key) {
        // Queues one click on the keyboard key; the next tick that reads the mapping consumes it.
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
    }

    static void ticks(Connection connection, int count) {
        for (int i = 0; i < count; i++) {
            connection.tick();
        }
    }

    @Test
    void pilotKeysAndEngineToggleReachTheServerCopy() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.LIGHT_HELICOPTER);
        board(connection.serverPlayer(), aircraft, 0);
        // The extra tick lets the client see the player seated before G is pressed; a second G
        // press turns the engine off again.
        connection.tick();
        press(GLFW.GLFW_KEY_G);
        connection.tick();
        assertTrue(aircraft.isEngineOn());
        // Held keys stay down for three ticks so throttle and roll build up on the server; the
        // client copy must then show the same throttle and roll, proving the state is synced back.
        MINECRAFT.options.keyUp.setDown(true);
        MINECRAFT.options.keyLeft.setDown(true);
        AerialKeyMappings.RUDDER_RIGHT.setDown(true);
        AerialKeyMappings.POWER_UP.setDown(true);
        ticks(connection, 3);
        assertEquals(new AircraftInput(true, false, true, false, false, true, true, false, false), aircraft.getInput());
        AbstractAircraft copy = (AbstractAircraft) connection.clientLevel().getEntity(aircraft.getId());
        assertTrue(aircraft.getThrottle() > 0);
        assertEquals(copy.getThrottle(), aircraft.getThrottle());
        assertNotEquals(0, aircraft.getRoll());
        assertEquals(copy.getRoll(), aircraft.getRoll());
        press(GLFW.GLFW_KEY_G);
        connection.tick();
        assertFalse(aircraft.isEngineOn());
    }

    @Test
    void unchangedInputIsResentEveryTenTicksAndAChangeAtOnce() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.LIGHT_AIRPLANE);
        board(connection.serverPlayer(), aircraft, 0);
        // The held down key shows up on the server as pitchUp.
        MINECRAFT.options.keyDown.setDown(true);
        connection.tick();
        AircraftInput held = aircraft.getInput();
        assertTrue(held.pitchUp());
        // Clearing the server's input shows when the client sends again: nine unchanged ticks
        // leave NONE, the tenth resends the held input, and a new brake key arrives on the very
        // next tick.
        aircraft.setInput(AircraftInput.NONE);
        ticks(connection, 9);
        assertEquals(AircraftInput.NONE, aircraft.getInput());
        connection.tick();
        assertEquals(held, aircraft.getInput());
        AerialKeyMappings.BRAKE.setDown(true);
        connection.tick();
        assertTrue(aircraft.getInput().brake());
    }

    @Test
    void serverIgnoresPacketsFromPassengersStaleIdsAndFarRiders() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.CARGO_HELICOPTER);
        AbstractAircraft otherAircraft = spawn(connection, AircraftType.LIGHT_HELICOPTER);
        // Another player pilots seat 0 and this connection's player sits in seat 1, while a second
        // connection pilots a different aircraft; both senders target the first aircraft's id and
        // neither is its pilot.
        board(otherPlayer(connection), aircraft, 0);
        board(connection.serverPlayer(), aircraft, 1);
        Connection otherConnection = new Connection(connection.serverLevel(), new ClientLevel());
        board(otherConnection.serverPlayer(), otherAircraft, 0);
        connection.tick();
        for (Connection sender : List.of(connection, otherConnection)) {
            // 511 sets every input flag, so any accepted packet would be visible; all four checks
            // below demand both aircraft stay untouched.
            sender.sendToServer(new AircraftControlPayload(aircraft.getId(), 511, 1, 30));
            sender.sendToServer(new AircraftActionPayload(aircraft.getId(), AircraftActionPayload.TOGGLE_ENGINE));
        }
        for (AbstractAircraft target : List.of(aircraft, otherAircraft)) {
            assertEquals(AircraftInput.NONE, target.getInput());
            assertEquals(0, target.getThrottle());
            assertEquals(0, target.getRoll());
            assertFalse(target.isEngineOn());
        }
        // A passenger may open the cargo hold at close range, but from 8.5 blocks away the same
        // request opens nothing.
        connection.sendToServer(new AircraftActionPayload(aircraft.getId(), AircraftActionPayload.OPEN_CARGO));
        assertInstanceOf(AircraftCargoMenu.class, connection.serverPlayer().containerMenu);
        connection.serverPlayer().closeContainer();
        connection.serverPlayer().setPos(aircraft.position().add(8.5, 0, 0));
        connection.sendToServer(new AircraftActionPayload(aircraft.getId(), AircraftActionPayload.OPEN_CARGO));
        assertNull(connection.serverPlayer().containerMenu);
    }

    @Test
    void cargoKeyOpensTheHoldAndItemsStayInTheAircraft() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.CARGO_HELICOPTER);
        board(connection.serverPlayer(), aircraft, 0);
        connection.tick();
        press(GLFW.GLFW_KEY_C);
        connection.tick();
        AircraftCargoScreen screen = assertInstanceOf(AircraftCargoScreen.class, MINECRAFT.screen);
        // Four rows on the cargo helicopter's menu; the client screen uses the same menu object as
        // the local player.
        assertEquals(4, screen.getMenu().getRows());
        assertSame(screen.getMenu(), connection.localPlayer().containerMenu);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 0, 0, 0);
        // The screen title is drawn as the type's display name.
        assertTrue(graphics.ops().toString().contains("text=Cargo Helicopter,"));
        connection.serverPlayer().getInventory().add(new ItemStack(Items.COAL, 5));
        // Index 36 + 27 = 63 skips the four nine-slot cargo rows and 27 further slots; the quick
        // move must put all 5 coal in cargo slot 0.
        connection.serverPlayer().containerMenu.quickMoveStack(connection.serverPlayer(), 36 + 27);
        assertEquals(5, aircraft.getCargo().getStackInSlot(0).getCount());
        // The item-handler capability returns the aircraft's own cargo object.
        assertSame(aircraft.getCargo(), aircraft.getCapability(Capabilities.ItemHandler.ENTITY));
    }

    @Test
    void sneakingUseOpensCargoOnlyOnCargoTypes() {
        Connection connection = connect();
        AbstractAircraft cargo = spawn(connection, AircraftType.CARGO_AIRPLANE);
        AbstractAircraft plain = spawn(connection, AircraftType.LIGHT_AIRPLANE);
        connection.tick();
        // Sneaking 3 blocks from a cargo airplane and using it opens the hold without mounting the
        // player.
        connection.serverPlayer().setPos(cargo.position().add(3, 0, 0));
        connection.serverPlayer().setShiftKeyDown(true);
        connection.serverPlayer().interactOn(cargo, InteractionHand.MAIN_HAND);
        connection.tick();
        assertInstanceOf(AircraftCargoScreen.class, MINECRAFT.screen);
        assertNull(connection.serverPlayer().getVehicle());
        MINECRAFT.setScreen(null);
        connection.serverPlayer().closeContainer();
        // The same sneaking use on a type without cargo opens no menu, and pressing C as its pilot
        // opens neither a screen nor a server menu.
        connection.serverPlayer().interactOn(plain, InteractionHand.MAIN_HAND);
        assertNull(connection.serverPlayer().containerMenu);
        connection.serverPlayer().setShiftKeyDown(false);
        board(connection.serverPlayer(), plain, 0);
        connection.tick();
        press(GLFW.GLFW_KEY_C);
        connection.tick();
        assertNull(MINECRAFT.screen);
        assertNull(connection.serverPlayer().containerMenu);
        assertNull(plain.getCapability(Capabilities.ItemHandler.ENTITY));
    }

    static List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(427, 240);
        MINECRAFT.gui.render(graphics, DeltaTracker.ZERO);
        // Text ops become text@colour in hex so a test can check label and value colours;
        // toHexString of an opaque colour gives eight digits starting ff. Fills and other ops keep
        // their toString.
        return graphics.ops().stream()
                .map(op -> op instanceof GuiGraphics.Text text ? text.text() + "@" + Integer.toHexString(text.color()) : op.toString())
                .toList();
    }

    @Test
    void hudShowsTheFlightPanelWhileRiding() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.LIGHT_HELICOPTER);
        aircraft.setFuel(800);
        aircraft.startEngine();
        aircraft.setThrottle(0.5F);
        connection.tick();
        // Before boarding the HUD draws nothing even with the engine running.
        assertEquals(List.of(), hud());
        board(connection.serverPlayer(), aircraft, 0);
        connection.tick();
        Entity copy = connection.clientLevel().getEntity(aircraft.getId());
        // Setting the old position first makes the copy's last move exactly (0.3, 0.1, 0.4):
        // horizontal 0.5 per tick gives 0.5 × 72 = 36 km/h, and 0.1 × 20 = +2.0 m/s climb.
        copy.setOldPosAndRot();
        copy.setPos(copy.position().add(0.3, 0.1, 0.4));
        List<String> ops = hud();
        assertEquals("Fill[minX=6, minY=166, maxX=102, maxY=234, color=-2146429928]", ops.get(0));
        // Labels use colour ffb9c2cc and values ffe8eef4, except the 10% fuel value, drawn in
        // ffe05b4a; ops 0 and 1 are skipped here.
        assertEquals(List.of("Seat@ffb9c2cc", "Pilot@ffb9c2cc", "Speed@ffb9c2cc", "36 km/h@ffe8eef4",
                "Altitude@ffb9c2cc", "Y=" + (int) Math.floor(copy.getY()) + "@ffe8eef4", "Fuel@ffb9c2cc", "10%@ffe05b4a",
                "Climb@ffb9c2cc", "+2.0 m/s@ffe8eef4", "Throttle@ffb9c2cc", "50% ON@ffe8eef4"), ops.subList(2, ops.size()));
        MINECRAFT.options.hideGui = true;
        // hideGui is shared client state, so finally restores it even if the assertion fails.
        try {
            assertEquals(List.of(), hud());
        } finally {
            MINECRAFT.options.hideGui = false;
        }
    }

    @Test
    void hudReadsSpeedAndClimbFromTheMovementInEverySeat() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.UTILITY_HELICOPTER);
        aircraft.setPos(0, 100, 0);
        ServerPlayer pilot = otherPlayer(connection);
        board(pilot, aircraft, 0);
        board(connection.serverPlayer(), aircraft, 1);
        // With the pilot gone, the aircraft keeps only its 0.6 push and falls; the passenger's HUD
        // must still show speed and climb.
        pilot.stopRiding();
        aircraft.setDeltaMovement(0.6, 0, 0);
        ticks(connection, 12);
        AbstractAircraft copy = (AbstractAircraft) connection.clientLevel().getEntity(aircraft.getId());
        Vec3 moved = copy.position().subtract(copy.xo, copy.yo, copy.zo);
        assertTrue(moved.horizontalDistance() > 0.1 && moved.y < -0.1, moved::toString);
        List<String> ops = hud();
        // Values 5 and 11 are the speed and climb rows; each is recomputed from the copy's last
        // move as horizontal × 72 rounded and y × 20 with a sign.
        assertEquals(List.of(Math.round(moved.horizontalDistance() * 72) + " km/h@ffe8eef4",
                String.format("%+.1f m/s", moved.y * 20) + "@ffe8eef4"), List.of(ops.get(5), ops.get(11)));
    }

    @Test
    void hudRowsFollowSeatKindFuelAndEngine() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.PRIVATE_AIRPLANE);
        aircraft.setFuel(2420);
        board(otherPlayer(connection), aircraft, 0);
        board(connection.serverPlayer(), aircraft, 1);
        connection.tick();
        List<String> ops = hud();
        // Twelve ops, two fewer than the pilot panel above, with the throttle value at index 11
        // where climb sat before, so one row is left out and the fill starts 10 pixels lower.
        assertEquals(12, ops.size());
        assertTrue(ops.get(0).startsWith("Fill[minX=6, minY=176,"));
        // Seat 1 of this type is labelled Copilot, and 11% fuel keeps the normal value colour.
        assertEquals(List.of("Copilot@ffb9c2cc", "11%@ffe8eef4", "0% OFF@ffe8eef4"), List.of(ops.get(3), ops.get(9), ops.get(11)));
        AbstractAircraft otherAircraft = spawn(connection, AircraftType.LIGHT_AIRPLANE);
        board(otherPlayer(connection), otherAircraft, 0);
        Connection otherConnection = new Connection(connection.serverLevel(), new ClientLevel());
        board(otherConnection.serverPlayer(), otherAircraft, 1);
        otherConnection.tick();
        // Seat 1 of a LIGHT_AIRPLANE reads Passenger, so the label depends on the type as well as
        // the seat index.
        assertEquals("Passenger@ffb9c2cc", hud().get(3));
    }

    static RecordingBufferSource draw(Entity entity) {
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Yaw 30 with packed light 0xF000F0; the recording buffer keeps vertices per render type
        // in first-use order.
        MINECRAFT.getEntityRenderDispatcher().render(entity, 0, 0, 0, 30, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    @Test
    void everyAircraftRendersItsModelWithGlassTranslucentAndTurningRotors() {
        ClientLevel level = new ClientLevel();
        for (AircraftType type : AircraftType.values()) {
            AbstractAircraft aircraft = ModEntities.get(type).create(level);
            var texture = AerialMod.id("textures/entity/aircraft/" + type.id() + ".png");
            var vertices = draw(aircraft).vertices();
            // Every type draws exactly two layers with its own texture, cutout-no-cull first and
            // translucent second, and the translucent glass must hold vertices.
            assertEquals(List.of(RenderType.entityCutoutNoCull(texture), RenderType.entityTranslucent(texture)),
                    List.copyOf(vertices.keySet()), type.id());
            assertFalse(vertices.get(RenderType.entityTranslucent(texture)).isEmpty(), type.id());
        }
        for (AircraftType type : List.of(AircraftType.TRANSPORT_HELICOPTER, AircraftType.CARGO_AIRPLANE)) {
            AbstractAircraft aircraft = ModEntities.get(type).create(level);
            // With the engine off, frames at ticks 7 and 3 must match, so rotors stand still;
            // turning the engine on and then full throttle must each change the frame.
            aircraft.tickCount = 7;
            String off = draw(aircraft).vertices().toString();
            aircraft.tickCount = 3;
            assertEquals(off, draw(aircraft).vertices().toString());
            aircraft.setFuel(100);
            aircraft.setEngineOn(true);
            String idle = draw(aircraft).vertices().toString();
            aircraft.setThrottle(1);
            String full = draw(aircraft).vertices().toString();
            assertTrue(!off.equals(idle) && !idle.equals(full), type.id());
        }
    }

    @Test
    void passengerTiltPushesOnePoseForARiderOfABankedAircraft() {
        Connection connection = connect();
        AbstractAircraft aircraft = spawn(connection, AircraftType.LIGHT_HELICOPTER);
        board(connection.serverPlayer(), aircraft, 0);
        connection.tick();
        PoseStack pose = new PoseStack();
        var rider = connection.localPlayer();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(rider, 0, pose, null, 0));
        // PoseStack.clear is true only with no extra pose pushed: level flight pushes none, roll
        // 20 pushes one, a Post event for another entity leaves it, and the rider's own Post pops
        // it.
        assertTrue(pose.clear());
        ((AbstractAircraft) rider.getVehicle()).setRoll(20);
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(rider, 1, pose, null, 0));
        assertFalse(pose.clear());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(connection.serverPlayer(), 1, pose, null, 0));
        assertFalse(pose.clear());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(rider, 1, pose, null, 0));
        assertTrue(pose.clear());
    }

    @Test
    void engineSoundStartsOnJoinFollowsThrottleAndStopsOnRemoval() {
        Connection connection = connect();
        var sounds = MINECRAFT.getSoundManager();
        int before = sounds.getPlayedSounds().size();
        AbstractAircraft heli = spawn(connection, AircraftType.UTILITY_HELICOPTER);
        AbstractAircraft plane = spawn(connection, AircraftType.REGIONAL_AIRPLANE);
        connection.tick();
        List<SoundInstance> started = sounds.getPlayedSounds().subList(before, sounds.getPlayedSounds().size());
        // Joining aircraft start the helicopter and airplane loops in spawn order.
        assertEquals(List.of(ModSounds.HELICOPTER_ENGINE.get().getLocation(), ModSounds.AIRPLANE_ENGINE.get().getLocation()),
                started.stream().map(SoundInstance::getLocation).toList());
        SoundInstance sound = started.get(0);
        assertTrue(sound.isLooping());
        heli.startEngine();
        heli.setThrottle(1);
        connection.tick();
        // Full throttle gives volume 0.15 and pitch 1.3 after one tick; after 60 ticks at zero
        // throttle they reach 0.35 and 0.7, and 60 ticks after stopping the engine volume is near
        // 0.
        assertEquals(0.15F, sound.getVolume(), 1e-4);
        assertEquals(1.3F, sound.getPitch(), 1e-4);
        heli.setThrottle(0);
        ticks(connection, 60);
        assertEquals(0.35F, sound.getVolume(), 1e-3);
        assertEquals(0.7F, sound.getPitch(), 1e-4);
        heli.stopEngine();
        ticks(connection, 60);
        assertEquals(0, sound.getVolume(), 1e-3);
        // Discarding the helicopter stops only its own sound; the airplane's loop keeps playing.
        heli.discard();
        connection.tick();
        assertFalse(sounds.isActive(sound));
        assertTrue(sounds.isActive(started.get(1)));
    }

    @Test
    void clientSubscribersRegisterScreensKeysHudTintsAndLayers() {
        assertTrue(MenuScreens.registeredScreens().keySet().containsAll(List.of(ModMenus.OIL_EXTRACTOR.get(),
                ModMenus.OIL_REFINERY.get(), ModMenus.COAL_GENERATOR.get(), ModMenus.FUEL_TANK.get(), ModMenus.AIRCRAFT_CARGO.get())));
        assertTrue(List.of(MINECRAFT.options.keyMappings).containsAll(List.of(AerialKeyMappings.POWER_UP, AerialKeyMappings.POWER_DOWN,
                AerialKeyMappings.RUDDER_LEFT, AerialKeyMappings.RUDDER_RIGHT, AerialKeyMappings.BRAKE,
                AerialKeyMappings.TOGGLE_ENGINE, AerialKeyMappings.OPEN_CARGO)));
        var layers = MINECRAFT.gui.layerIds();
        // The flight HUD layer must come directly after the vanilla hotbar.
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(AerialMod.id("flight_hud")));
        assertEquals(0xFF23231F, IClientFluidTypeExtensions.of(ModFluids.CRUDE_OIL_TYPE.get()).getTintColor());
        assertEquals(0xFFD8B23A, IClientFluidTypeExtensions.of(ModFluids.AVIATION_FUEL_TYPE.get()).getTintColor());
        for (var fluid : List.of(ModFluids.CRUDE_OIL.get(), ModFluids.CRUDE_OIL_FLOWING.get(),
                ModFluids.AVIATION_FUEL.get(), ModFluids.AVIATION_FUEL_FLOWING.get())) {
            // Each still and flowing fluid renders translucent, while the fuel tank block uses
            // cutout.
            assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(fluid.defaultFluidState()));
        }
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(ModBlocks.FUEL_TANK.get().defaultBlockState()));
    }
}

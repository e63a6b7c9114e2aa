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
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    @AfterEach
    void release() {
        for (KeyMapping k : MC.options.keyMappings) {
            k.setDown(false);
            while (k.consumeClick()) { }
        }
        MC.setScreen(null);
    }

    static Connection connect() {
        Connection c = new Connection(new ServerLevel(), new ClientLevel());
        c.tick();
        return c;
    }

    static AbstractAircraft spawn(Connection c, AircraftType type) {
        AbstractAircraft a = ModEntities.get(type).create(c.serverLevel());
        a.setPos(0, 64, 0);
        a.setFuel(4000);
        c.serverLevel().addFreshEntity(a);
        return a;
    }

    static void board(ServerPlayer p, AbstractAircraft a, int seat) {
        p.setPos(a.seatPosition(seat));
        p.interactOn(a, InteractionHand.MAIN_HAND);
        assertEquals(seat, a.seatIndexOf(p));
    }

    static ServerPlayer other(Connection c) {
        ServerPlayer p = new ServerPlayer(c.serverLevel());
        c.serverLevel().addFreshEntity(p);
        return p;
    }

    static void press(int key) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
    }

    static void ticks(Connection c, int n) {
        for (int i = 0; i < n; i++) {
            c.tick();
        }
    }

    @Test
    void pilotKeysAndEngineToggleReachTheServerCopy() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.LIGHT_HELICOPTER);
        board(c.serverPlayer(), a, 0);
        c.tick();
        press(GLFW.GLFW_KEY_G);
        c.tick();
        assertTrue(a.isEngineOn());
        MC.options.keyUp.setDown(true);
        MC.options.keyLeft.setDown(true);
        AerialKeyMappings.RUDDER_RIGHT.setDown(true);
        AerialKeyMappings.POWER_UP.setDown(true);
        ticks(c, 3);
        assertEquals(new AircraftInput(true, false, true, false, false, true, true, false, false), a.getInput());
        AbstractAircraft copy = (AbstractAircraft) c.clientLevel().getEntity(a.getId());
        assertTrue(a.getThrottle() > 0);
        assertEquals(copy.getThrottle(), a.getThrottle());
        assertNotEquals(0, a.getRoll());
        assertEquals(copy.getRoll(), a.getRoll());
        press(GLFW.GLFW_KEY_G);
        c.tick();
        assertFalse(a.isEngineOn());
    }

    @Test
    void unchangedInputIsResentEveryTenTicksAndAChangeAtOnce() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.LIGHT_AIRPLANE);
        board(c.serverPlayer(), a, 0);
        MC.options.keyDown.setDown(true);
        c.tick();
        AircraftInput held = a.getInput();
        assertTrue(held.pitchUp());
        a.setInput(AircraftInput.NONE);
        ticks(c, 9);
        assertEquals(AircraftInput.NONE, a.getInput());
        c.tick();
        assertEquals(held, a.getInput());
        AerialKeyMappings.BRAKE.setDown(true);
        c.tick();
        assertTrue(a.getInput().brake());
    }

    @Test
    void serverIgnoresPacketsFromPassengersStaleIdsAndFarRiders() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.CARGO_HELICOPTER);
        AbstractAircraft b = spawn(c, AircraftType.LIGHT_HELICOPTER);
        board(other(c), a, 0);
        board(c.serverPlayer(), a, 1);
        Connection c2 = new Connection(c.serverLevel(), new ClientLevel());
        board(c2.serverPlayer(), b, 0);
        c.tick();
        for (Connection sender : List.of(c, c2)) {
            sender.sendToServer(new AircraftControlPayload(a.getId(), 511, 1, 30));
            sender.sendToServer(new AircraftActionPayload(a.getId(), AircraftActionPayload.TOGGLE_ENGINE));
        }
        for (AbstractAircraft x : List.of(a, b)) {
            assertEquals(AircraftInput.NONE, x.getInput());
            assertEquals(0, x.getThrottle());
            assertEquals(0, x.getRoll());
            assertFalse(x.isEngineOn());
        }
        c.sendToServer(new AircraftActionPayload(a.getId(), AircraftActionPayload.OPEN_CARGO));
        assertInstanceOf(AircraftCargoMenu.class, c.serverPlayer().containerMenu);
        c.serverPlayer().closeContainer();
        c.serverPlayer().setPos(a.position().add(8.5, 0, 0));
        c.sendToServer(new AircraftActionPayload(a.getId(), AircraftActionPayload.OPEN_CARGO));
        assertNull(c.serverPlayer().containerMenu);
    }

    @Test
    void cargoKeyOpensTheHoldAndItemsStayInTheAircraft() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.CARGO_HELICOPTER);
        board(c.serverPlayer(), a, 0);
        c.tick();
        press(GLFW.GLFW_KEY_C);
        c.tick();
        AircraftCargoScreen screen = assertInstanceOf(AircraftCargoScreen.class, MC.screen);
        assertEquals(4, screen.getMenu().getRows());
        assertSame(screen.getMenu(), c.localPlayer().containerMenu);
        GuiGraphics g = new GuiGraphics(427, 240);
        screen.render(g, 0, 0, 0);
        assertTrue(g.ops().toString().contains("text=Cargo Helicopter,"));
        c.serverPlayer().getInventory().add(new ItemStack(Items.COAL, 5));
        c.serverPlayer().containerMenu.quickMoveStack(c.serverPlayer(), 36 + 27);
        assertEquals(5, a.getCargo().getStackInSlot(0).getCount());
        assertSame(a.getCargo(), a.getCapability(Capabilities.ItemHandler.ENTITY));
    }

    @Test
    void sneakingUseOpensCargoOnlyOnCargoTypes() {
        Connection c = connect();
        AbstractAircraft cargo = spawn(c, AircraftType.CARGO_AIRPLANE);
        AbstractAircraft plain = spawn(c, AircraftType.LIGHT_AIRPLANE);
        c.tick();
        c.serverPlayer().setPos(cargo.position().add(3, 0, 0));
        c.serverPlayer().setShiftKeyDown(true);
        c.serverPlayer().interactOn(cargo, InteractionHand.MAIN_HAND);
        c.tick();
        assertInstanceOf(AircraftCargoScreen.class, MC.screen);
        assertNull(c.serverPlayer().getVehicle());
        MC.setScreen(null);
        c.serverPlayer().closeContainer();
        c.serverPlayer().interactOn(plain, InteractionHand.MAIN_HAND);
        assertNull(c.serverPlayer().containerMenu);
        c.serverPlayer().setShiftKeyDown(false);
        board(c.serverPlayer(), plain, 0);
        c.tick();
        press(GLFW.GLFW_KEY_C);
        c.tick();
        assertNull(MC.screen);
        assertNull(c.serverPlayer().containerMenu);
        assertNull(plain.getCapability(Capabilities.ItemHandler.ENTITY));
    }

    static List<String> hud() {
        GuiGraphics g = new GuiGraphics(427, 240);
        MC.gui.render(g, DeltaTracker.ZERO);
        return g.ops().stream().map(o -> o instanceof GuiGraphics.Text t ? t.text() + "@" + Integer.toHexString(t.color()) : o.toString()).toList();
    }

    @Test
    void hudShowsTheFlightPanelWhileRiding() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.LIGHT_HELICOPTER);
        a.setFuel(800);
        a.startEngine();
        a.setThrottle(0.5F);
        c.tick();
        assertEquals(List.of(), hud());
        board(c.serverPlayer(), a, 0);
        c.tick();
        Entity copy = c.clientLevel().getEntity(a.getId());
        copy.setDeltaMovement(0.3, 0.1, 0.4);
        List<String> ops = hud();
        assertEquals("Fill[minX=6, minY=166, maxX=102, maxY=234, color=-2146429928]", ops.get(0));
        assertEquals(List.of("Seat@ffb9c2cc", "Pilot@ffb9c2cc", "Speed@ffb9c2cc", "36 km/h@ffe8eef4",
                "Altitude@ffb9c2cc", "Y=" + (int) Math.floor(copy.getY()) + "@ffe8eef4", "Fuel@ffb9c2cc", "10%@ffe05b4a",
                "Climb@ffb9c2cc", "+2.0 m/s@ffe8eef4", "Throttle@ffb9c2cc", "50% ON@ffe8eef4"), ops.subList(2, ops.size()));
        MC.options.hideGui = true;
        try {
            assertEquals(List.of(), hud());
        } finally {
            MC.options.hideGui = false;
        }
    }

    @Test
    void hudRowsFollowSeatKindFuelAndEngine() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.PRIVATE_AIRPLANE);
        a.setFuel(2420);
        board(other(c), a, 0);
        board(c.serverPlayer(), a, 1);
        c.tick();
        List<String> ops = hud();
        assertEquals(12, ops.size());
        assertTrue(ops.get(0).startsWith("Fill[minX=6, minY=176,"));
        assertEquals(List.of("Copilot@ffb9c2cc", "11%@ffe8eef4", "0% OFF@ffe8eef4"), List.of(ops.get(3), ops.get(9), ops.get(11)));
        AbstractAircraft b = spawn(c, AircraftType.LIGHT_AIRPLANE);
        board(other(c), b, 0);
        Connection c2 = new Connection(c.serverLevel(), new ClientLevel());
        board(c2.serverPlayer(), b, 1);
        c2.tick();
        assertEquals("Passenger@ffb9c2cc", hud().get(3));
    }

    static RecordingBufferSource draw(Entity e) {
        RecordingBufferSource buffers = new RecordingBufferSource();
        MC.getEntityRenderDispatcher().render(e, 0, 0, 0, 30, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    @Test
    void everyAircraftRendersItsModelWithGlassTranslucentAndTurningRotors() {
        ClientLevel level = new ClientLevel();
        for (AircraftType type : AircraftType.values()) {
            AbstractAircraft a = ModEntities.get(type).create(level);
            var texture = AerialMod.id("textures/entity/aircraft/" + type.id() + ".png");
            var vertices = draw(a).vertices();
            assertEquals(List.of(RenderType.entityCutoutNoCull(texture), RenderType.entityTranslucent(texture)),
                    List.copyOf(vertices.keySet()), type.id());
            assertFalse(vertices.get(RenderType.entityTranslucent(texture)).isEmpty(), type.id());
        }
        for (AircraftType type : List.of(AircraftType.TRANSPORT_HELICOPTER, AircraftType.CARGO_AIRPLANE)) {
            AbstractAircraft a = ModEntities.get(type).create(level);
            a.tickCount = 7;
            String off = draw(a).vertices().toString();
            a.tickCount = 3;
            assertEquals(off, draw(a).vertices().toString());
            a.setFuel(100);
            a.setEngineOn(true);
            String idle = draw(a).vertices().toString();
            a.setThrottle(1);
            String full = draw(a).vertices().toString();
            assertTrue(!off.equals(idle) && !idle.equals(full), type.id());
        }
    }

    @Test
    void passengerTiltPushesOnePoseForARiderOfABankedAircraft() {
        Connection c = connect();
        AbstractAircraft a = spawn(c, AircraftType.LIGHT_HELICOPTER);
        board(c.serverPlayer(), a, 0);
        c.tick();
        PoseStack pose = new PoseStack();
        var rider = c.localPlayer();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(rider, 0, pose, null, 0));
        assertTrue(pose.clear());
        ((AbstractAircraft) rider.getVehicle()).setRoll(20);
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(rider, 1, pose, null, 0));
        assertFalse(pose.clear());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(c.serverPlayer(), 1, pose, null, 0));
        assertFalse(pose.clear());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(rider, 1, pose, null, 0));
        assertTrue(pose.clear());
    }

    @Test
    void engineSoundStartsOnJoinFollowsThrottleAndStopsOnRemoval() {
        Connection c = connect();
        var sounds = MC.getSoundManager();
        int before = sounds.getPlayedSounds().size();
        AbstractAircraft heli = spawn(c, AircraftType.UTILITY_HELICOPTER);
        AbstractAircraft plane = spawn(c, AircraftType.REGIONAL_AIRPLANE);
        c.tick();
        List<SoundInstance> started = sounds.getPlayedSounds().subList(before, sounds.getPlayedSounds().size());
        assertEquals(List.of(ModSounds.HELICOPTER_ENGINE.get().getLocation(), ModSounds.AIRPLANE_ENGINE.get().getLocation()),
                started.stream().map(SoundInstance::getLocation).toList());
        SoundInstance sound = started.get(0);
        assertTrue(sound.isLooping());
        heli.startEngine();
        heli.setThrottle(1);
        c.tick();
        assertEquals(0.15F, sound.getVolume(), 1e-4);
        assertEquals(1.3F, sound.getPitch(), 1e-4);
        heli.setThrottle(0);
        ticks(c, 60);
        assertEquals(0.35F, sound.getVolume(), 1e-3);
        assertEquals(0.7F, sound.getPitch(), 1e-4);
        heli.stopEngine();
        ticks(c, 60);
        assertEquals(0, sound.getVolume(), 1e-3);
        heli.discard();
        c.tick();
        assertFalse(sounds.isActive(sound));
        assertTrue(sounds.isActive(started.get(1)));
    }

    @Test
    void clientSubscribersRegisterScreensKeysHudTintsAndLayers() {
        assertTrue(MenuScreens.registeredScreens().keySet().containsAll(List.of(ModMenus.OIL_EXTRACTOR.get(),
                ModMenus.OIL_REFINERY.get(), ModMenus.COAL_GENERATOR.get(), ModMenus.FUEL_TANK.get(), ModMenus.AIRCRAFT_CARGO.get())));
        assertTrue(List.of(MC.options.keyMappings).containsAll(List.of(AerialKeyMappings.POWER_UP, AerialKeyMappings.POWER_DOWN,
                AerialKeyMappings.RUDDER_LEFT, AerialKeyMappings.RUDDER_RIGHT, AerialKeyMappings.BRAKE,
                AerialKeyMappings.TOGGLE_ENGINE, AerialKeyMappings.OPEN_CARGO)));
        var layers = MC.gui.layerIds();
        assertEquals(layers.indexOf(VanillaGuiLayers.HOTBAR) + 1, layers.indexOf(AerialMod.id("flight_hud")));
        assertEquals(0xFF23231F, IClientFluidTypeExtensions.of(ModFluids.CRUDE_OIL_TYPE.get()).getTintColor());
        assertEquals(0xFFD8B23A, IClientFluidTypeExtensions.of(ModFluids.AVIATION_FUEL_TYPE.get()).getTintColor());
        for (var fluid : List.of(ModFluids.CRUDE_OIL.get(), ModFluids.CRUDE_OIL_FLOWING.get(),
                ModFluids.AVIATION_FUEL.get(), ModFluids.AVIATION_FUEL_FLOWING.get())) {
            assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(fluid.defaultFluidState()));
        }
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(ModBlocks.FUEL_TANK.get().defaultBlockState()));
    }
}

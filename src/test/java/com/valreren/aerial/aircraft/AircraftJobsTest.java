/*
 * Runs aircraft behaviour end to end in a server level: placing from an item, boarding and getting
 * off seats, refuelling, fuel burn, flight, damage, crashes and saving. Tests without a pilot tick
 * the level directly, but pilot() opens a connection between the server level and a client level,
 * after which tick() advances the connection instead, so keys held on the client reach the
 * server's aircraft. Config values are changed only through with(), which restores them
 * afterwards, and run() releases held keys even when a tick throws.
 */
package com.valreren.aerial.aircraft;

import static com.valreren.aerial.entity.aircraft.AircraftType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.valreren.aerial.client.input.AerialKeyMappings;
import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.item.AircraftItem;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;
import com.valreren.aerial.registry.ModSounds;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AircraftJobsTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * level.
     */
    final ServerLevel level = new ServerLevel();
    /**
     * Stays null until pilot() sets it, and tick() chooses how to advance the game by checking it.
     */
    Connection connection;

    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    /**
     * Bounds are inclusive on all three axes; flag 3 both updates neighbours and sends the change
     * to clients.
     */
    void stone(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
    }

    /**
     * The aircraft is added with no rider and no fuel unless the caller sets it.
     */
    AbstractAircraft spawn(AircraftType type, double x, double y, double z) {
        AbstractAircraft aircraft = ModEntities.get(type).create(level);
        aircraft.setPos(x, y, z);
        level.addFreshEntity(aircraft);
        return aircraft;
    }

    /**
     * Players stand at y 64, on top of the stone the tests lay at y 63.
     */
    ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Without a connection only the server level ticks, and its has-time-left supplier
            // always answers yes.
            if (connection == null) level.tick(() -> true);
            else connection.tick();
        }
    }

    /**
     * Keys stay held for all n ticks and are released in finally, so a failing tick cannot leave a
     * key down for later tests.
     */
    void run(int n, KeyMapping... keys) {
        for (KeyMapping key : keys) key.setDown(true);
        try {
            tick(n);
        } finally {
            for (KeyMapping key : keys) key.setDown(false);
        }
    }

    /**
     * Clicks the key bound to G once; the tests use this to switch the engine on and off.
     */
    static void toggle() {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_G));
    }

    /**
     * Mounts the connection's server player as pilot, presses the toggle and ticks twice, then
     * returns the client's copy of the aircraft, which is the copy the pilot's input moves.
     */
    AbstractAircraft pilot(AircraftType type, double y, int fuel) {
        connection = new Connection(level, new ClientLevel());
        AbstractAircraft aircraft = spawn(type, 0.5, y, 0.5);
        aircraft.setFuel(fuel);
        connection.serverPlayer().interactOn(aircraft, HAND);
        toggle();
        tick(2);
        return (AbstractAircraft) connection.clientLevel().getEntity(aircraft.getId());
    }

    static <T> void with(ModConfigSpec.ConfigValue<T> setting, T value, Runnable action) {
        T old = setting.get();
        setting.set(value);
        try {
            action.run();
        } finally {
            setting.set(old);
        }
    }

    static void near(Vec3 expected, Vec3 actual) {
        // Passes when the vectors are within 1e-6 of each other, and the failure message shows the
        // actual vector.
        assertEquals(0, expected.distanceTo(actual), 1e-6, actual::toString);
    }

    /**
     * Matches sounds by identity, as the tests compare them to the registered sound event objects.
     */
    long sounds(Object sound) {
        return level.getPlayedSounds().stream().filter(played -> played.sound() == sound).count();
    }

    List<ItemStack> drops() {
        // Collects item entities from a box reaching 50 blocks each way around the origin, large
        // enough for every drop these tests make.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-50, 0, -50, 50, 200, 50)).stream().map(ItemEntity::getItem).toList();
    }

    InteractionResult use(ServerPlayer player, ItemStack stack, Direction face) {
        player.setItemInHand(HAND, stack);
        BlockPos pos = new BlockPos(0, 63, 0);
        // Clicks the given face of the block at 0, 63, 0 with the stack in the main hand.
        return player.gameMode.useItemOn(player, level, stack, HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    List<AbstractAircraft> placed() {
        return level.getEntitiesOfClass(AbstractAircraft.class, new AABB(-9, 0, -9, 9, 99, 9));
    }

    @Test
    void placingSpawnsTheAircraftOnTopOfTheBlock() {
        stone(0, 63, 0, 0, 63, 0);
        ServerPlayer player = player(3, 0);
        player.setYRot(30);
        ItemStack stack = new ItemStack(ModItems.aircraftItem(LIGHT_HELICOPTER));
        stack.set(ModDataComponents.FUEL.get(), 500);
        // Clicking a side face places nothing; only the top face spawns the aircraft.
        use(player, stack, Direction.NORTH);
        assertTrue(placed().isEmpty());
        use(player, stack, Direction.UP);
        AbstractAircraft aircraft = placed().get(0);
        // The aircraft stands centred on the block, 0.05 above its top at y 64.
        assertEquals(new Vec3(0.5, 64.05, 0.5), aircraft.position());
        // The yaw of 30 comes from the player, the fuel of 500 from the item's component, and the
        // integrity is 1 because the stack carries none.
        assertEquals(List.of(LIGHT_HELICOPTER, 30f, 500, 1f),
                List.of(aircraft.getAircraftType(), aircraft.getYRot(), aircraft.getFuel(), aircraft.getIntegrity()));
        assertTrue(stack.isEmpty());

        ItemStack next = new ItemStack(ModItems.aircraftItem(LIGHT_HELICOPTER));
        // A second aircraft on the occupied spot fails, keeps the item and shows a red action-bar
        // message.
        assertEquals(InteractionResult.FAIL, use(player, next, Direction.UP));
        assertEquals(1, next.getCount());
        assertEquals(1, placed().size());
        Player.Message message = player.getDisplayedMessages().get(0);
        assertTrue(message.actionBar());
        assertEquals("Not enough room to place the aircraft here", message.text().getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), message.text().getStyle().getColor());

        ItemStack cargo = new ItemStack(ModItems.aircraftItem(PRIVATE_AIRPLANE));
        cargo.set(ModDataComponents.INTEGRITY.get(), 0.734f);
        // Integrity 0.734 shows as 73%, and a stack with no fuel component shows 0 fuel.
        assertEquals(List.of("Private Airplane", "Seats: 6", "Copilot seat", "Cargo: 9 slots", "Fuel: 0 / 22000", "Integrity: 73%"),
                cargo.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(line -> line.getString()).toList());
    }

    @Test
    void playersBoardPilotSeatThenNearestFreeSeat() {
        AbstractAircraft aircraft = spawn(UTILITY_HELICOPTER, 0.5, 64, 0.5);
        ServerPlayer pilot = player(4, 0), rear = player(3, 0);
        // The first player to board takes the pilot seat and controls the aircraft.
        assertEquals(InteractionResult.CONSUME, pilot.interactOn(aircraft, HAND));
        assertSame(pilot, aircraft.getControllingPassenger());
        rear.interactOn(aircraft, HAND);
        // The second rider is given seat 4, the free seat the test expects for a player standing
        // at x 3.
        assertEquals(4, aircraft.seatIndexOf(rear));
        for (int i = 0; i < 3; i++) player(0, 0).interactOn(aircraft, HAND);
        ServerPlayer late = player(0, 0);
        // With all five seats taken, a sixth player is turned away with PASS and stays on foot.
        assertEquals(InteractionResult.PASS, late.interactOn(aircraft, HAND));
        assertNull(late.getVehicle());
        assertEquals(5, aircraft.getPassengers().size());

        aircraft.setPos(10.5, 70, 0.5);
        aircraft.setYRot(90);
        rear.setYRot(250);
        tick(1);
        // Seat offsets turn with the aircraft, so after moving it and setting yaw 90 one tick
        // carries the rear rider to the new seat point and changes their yaw from 250 to 215.
        near(new Vec3(10.875, 69.9375, 1.0625), rear.position());
        assertEquals(215, rear.getYRot(), 1e-4);
    }

    @Test
    void ridersGetOffBesideTheirSeatRightSideFirst() {
        AbstractAircraft aircraft = spawn(UTILITY_HELICOPTER, 0.5, 64, 0.5);
        ServerPlayer pilot = player(4, 0), rear = player(3, 0);
        pilot.interactOn(aircraft, HAND);
        rear.interactOn(aircraft, HAND);
        assertEquals(4, aircraft.seatIndexOf(rear));
        rear.setShiftKeyDown(true);
        tick(1);
        assertNull(rear.getVehicle());
        // Sneaking dismounts the rider at a spot beside the seat, at x 3.2625.
        near(new Vec3(3.2625, 64, 0.125), rear.position());
        // This stone fills the spot the pilot would otherwise get off at, so the pilot ends up on
        // the other side at x -1.7.
        stone(2, 64, 1, 2, 64, 1);
        pilot.setShiftKeyDown(true);
        tick(1);
        near(new Vec3(-1.7, 64, 1.825), pilot.position());
    }

    @Test
    void anAircraftItsPilotLeftDropsTheirKeys() {
        AbstractAircraft client = pilot(UTILITY_HELICOPTER, 100, 8000);
        AbstractAircraft server = (AbstractAircraft) level.getEntity(client.getId());
        run(5, AerialKeyMappings.POWER_UP);
        connection.localPlayer().setShiftKeyDown(true);
        run(2, AerialKeyMappings.POWER_UP);
        // The pilot gets off while POWER_UP is still held.
        assertNull(connection.serverPlayer().getVehicle());
        float throttle = server.getThrottle();
        assertTrue(throttle > 0);
        tick(10);
        // With no pilot the server's input falls back to NONE, and the throttle and running engine
        // stay exactly as the pilot left them.
        assertEquals(AircraftInput.NONE, server.getInput());
        assertEquals(throttle, server.getThrottle());
        assertTrue(server.isEngineOn());
    }

    @Test
    void fuelContainersRefuelUpToCapacity() {
        AbstractAircraft aircraft = spawn(LIGHT_HELICOPTER, 0.5, 64, 0.5);
        ServerPlayer player = player(3, 0);
        player.setItemInHand(HAND, new ItemStack(ModItems.CRUDE_OIL_BUCKET.get()));
        player.setShiftKeyDown(true);
        player.interactOn(aircraft, HAND);
        // Crude oil is not accepted as fuel, so both the fuel and the bucket are left unchanged.
        assertEquals(0, aircraft.getFuel());
        assertTrue(player.getMainHandItem().is(ModItems.CRUDE_OIL_BUCKET.get()));

        player.setItemInHand(HAND, new ItemStack(ModItems.AVIATION_FUEL_BUCKET.get()));
        assertEquals(InteractionResult.CONSUME, player.interactOn(aircraft, HAND));
        // One aviation fuel bucket adds 1000 units, hands back an empty bucket and plays the
        // refuel sound once.
        assertEquals(1000, aircraft.getFuel());
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
        assertEquals(1, sounds(ModSounds.REFUEL.get()));

        ItemStack canister = new ItemStack(ModItems.FUEL_CANISTER.get());
        canister.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(ModFluids.AVIATION_FUEL.get(), 8000)));
        player.setItemInHand(HAND, canister);
        player.interactOn(aircraft, HAND);
        assertEquals(8000, aircraft.getFuel());
        // Fuel rises from 1000 to 8000 and the canister keeps the 1000 it could not give, so 8000
        // is this aircraft's limit.
        assertEquals(1000, player.getMainHandItem().get(ModDataComponents.FLUID_CONTENT.get()).getAmount());

        aircraft.setFuel(0);
        player.getAbilities().instabuild = true;
        player.setItemInHand(HAND, new ItemStack(ModItems.AVIATION_FUEL_BUCKET.get()));
        player.interactOn(aircraft, HAND);
        assertEquals(1000, aircraft.getFuel());
        assertTrue(player.getMainHandItem().is(ModItems.AVIATION_FUEL_BUCKET.get()));
        // In creative the bucket stays full in the hand and no empty bucket is added to the
        // inventory.
        assertFalse(player.getInventory().items.stream().anyMatch(s -> s.is(Items.BUCKET)));
    }

    @Test
    void pilotStartsEngineOnlyWithFuelAndItBurnsUntilDry() {
        AbstractAircraft client = pilot(LIGHT_HELICOPTER, 100, 0);
        AbstractAircraft server = (AbstractAircraft) level.getEntity(client.getId());
        assertFalse(server.isEngineOn());
        server.setFuel(3);
        toggle();
        // Once the aircraft has fuel, the same key press starts the engine and plays the start
        // sound once.
        tick(1);
        assertTrue(server.isEngineOn());
        assertEquals(1, sounds(ModSounds.ENGINE_START.get()));
        tick(10);
        // At idle throttle 2 units burn in 10 ticks, so 3 units are not yet gone and the client
        // still sees the engine on.
        assertEquals(1, server.getFuel());
        assertTrue(client.isEngineOn());
        tick(4);
        // The last unit runs out within four more ticks, which stops the engine and plays the stop
        // sound once.
        assertFalse(server.isEngineOn());
        assertEquals(0, server.getFuel());
        assertEquals(1, sounds(ModSounds.ENGINE_STOP.get()));
    }

    @Test
    void fuelBurnFollowsThrottleAndMultiplierCarryingFractions() {
        AbstractAircraft aircraft = spawn(LIGHT_HELICOPTER, 0.5, 100, 0.5);
        aircraft.setFuel(100);
        aircraft.startEngine();
        tick(10);
        // With no pilot the engine still burns, 100 to 98 in 10 ticks at zero throttle.
        assertEquals(98, aircraft.getFuel());
        aircraft.setThrottle(1);
        with(AerialConfig.get().fuelConsumptionMultiplier, 2.0, () -> tick(5));
        // Full throttle with the multiplier set to 2 burns 9 units in 5 ticks, from 98 to 89.
        assertEquals(89, aircraft.getFuel());
        aircraft.stopEngine();
        aircraft.setThrottle(0.5f);
        tick(1);
        // With the engine off, one tick lowers the throttle from 0.5 to 0.44.
        assertEquals(0.44f, aircraft.getThrottle(), 1e-6);
    }

    @Test
    void helicopterFliesOnThePilotsClient() {
        Options options = Minecraft.getInstance().options;
        AbstractAircraft aircraft = pilot(LIGHT_HELICOPTER, 100, 8000);
        aircraft.setYRot(90);
        run(30, AerialKeyMappings.POWER_UP);
        double startY = aircraft.getY();
        tick(5);
        assertTrue(aircraft.getY() > startY);
        // The server's aircraft has the same position as the client's, so the pilot's movement
        // reaches the server.
        assertEquals(aircraft.position(), level.getEntity(aircraft.getId()).position());
        run(30, AerialKeyMappings.POWER_DOWN);
        assertTrue(aircraft.getDeltaMovement().y < 0);

        run(20, options.keyUp);
        // Yaw 90 faces negative x, so forward input drives x velocity below -0.3 and leaves z at
        // zero.
        assertTrue(aircraft.getDeltaMovement().x < -0.3);
        assertEquals(0, aircraft.getDeltaMovement().z, 1e-6);
        double speed = aircraft.getDeltaMovement().horizontalDistance();
        run(10, options.keyUp, AerialKeyMappings.BRAKE);
        // Braking while still pushing forward cuts horizontal speed below a third within 10 ticks.
        assertTrue(aircraft.getDeltaMovement().horizontalDistance() < speed / 3);
        run(20, options.keyRight);
        // With the aircraft facing negative x, right input moves it toward negative z.
        assertTrue(aircraft.getDeltaMovement().z < -0.3);
        run(10, AerialKeyMappings.RUDDER_RIGHT);
        // Ten ticks of rudder bring the yaw from 90 to 90 + 3.4 * 9 = 120.6 degrees.
        assertEquals(90 + 3.4 * 9, aircraft.getYRot(), 1e-3);

        aircraft.setDeltaMovement(6, 9, 8);
        tick(1);
        // A velocity of 6, 9, 8 drops in one tick to 0.63, 0.4725, 0.84; x and z keep their 6 to 8
        // ratio.
        near(new Vec3(0.63, 0.4725, 0.84), aircraft.getDeltaMovement());
        aircraft.setDeltaMovement(0, -9, 0);
        tick(1);
        // A fall speed of -9 is held at -3 after one tick.
        assertEquals(-3, aircraft.getDeltaMovement().y);
    }

    @Test
    void airplaneTakesOffTurnsStallsAndDives() {
        Options options = Minecraft.getInstance().options;
        // A stone runway beneath the airplane, reaching 40 blocks along positive z.
        stone(-3, 63, -3, 3, 63, 40);
        AbstractAircraft aircraft = pilot(LIGHT_AIRPLANE, 64, 10000);
        run(40, AerialKeyMappings.POWER_UP);
        // Under power alone the airplane rolls straight along the runway without leaving y 64 or
        // drifting in x.
        assertEquals(64, aircraft.getY());
        assertEquals(0.5, aircraft.getX());
        double groundSpeed = aircraft.getDeltaMovement().z;
        assertTrue(groundSpeed > 0.2);
        run(6, AerialKeyMappings.POWER_UP, AerialKeyMappings.BRAKE);
        assertTrue(aircraft.getDeltaMovement().z < groundSpeed);
        // Pulling back with power lifts it above y 65.5.
        run(25, AerialKeyMappings.POWER_UP, options.keyDown);
        assertTrue(aircraft.getY() > 65.5);
        run(15, options.keyRight);
        // Right input both banks the airplane and turns its yaw past 20 degrees.
        assertTrue(aircraft.getRoll() > 20 && aircraft.getYRot() > 20);

        // This toggle switches the engine off, so climb() measures gliding with a level nose: 0.6
        // speed gains height and 0.15 sinks by more than 0.25 in five ticks.
        toggle();
        aircraft.setXRot(0);
        aircraft.setRoll(0);
        assertTrue(climb(aircraft, 0.6) > 0);
        assertTrue(climb(aircraft, 0.15) < -0.25);
        run(30, options.keyUp);
        assertTrue(aircraft.getDeltaMovement().length() > 1);
        aircraft.setDeltaMovement(aircraft.forward().scale(5));
        tick(1);
        // A speed of 5 along the nose becomes, after one tick, 1.35 * (1 + 0.9 * sin 55°).
        assertEquals(1.35 * (1 + 0.9 * Math.sin(Math.toRadians(55))), aircraft.getDeltaMovement().length(), 1e-5);
    }

    /**
     * Sets the speed along the nose, ticks five times and returns the height gained, negative when
     * it sinks.
     */
    double climb(AbstractAircraft aircraft, double speed) {
        aircraft.setDeltaMovement(aircraft.forward().scale(speed));
        double startY = aircraft.getY();
        tick(5);
        return aircraft.getY() - startY;
    }

    /**
     * A utility helicopter at y 64 with 7 coal in cargo slot 3, 500 fuel and half integrity.
     */
    AbstractAircraft loaded(double x) {
        AbstractAircraft aircraft = spawn(UTILITY_HELICOPTER, x, 64, 0.5);
        aircraft.getCargo().setStackInSlot(3, new ItemStack(Items.COAL, 7));
        aircraft.setFuel(500);
        aircraft.setIntegrity(0.5f);
        return aircraft;
    }

    @Test
    void hitsDamageWhileSneakingPicksUpAndCreativeRemoves() {
        ServerPlayer player = player(0, 5);
        AbstractAircraft aircraft = loaded(0.5);
        aircraft.hurt(new DamageSource(player), 7);
        // Seven damage takes integrity from 0.5 to 0.4.
        assertEquals(0.4f, aircraft.getIntegrity(), 1e-6);
        aircraft.hurt(new DamageSource(player), 28);
        assertTrue(aircraft.isRemoved());
        // Destroyed by hits, the aircraft drops its cargo coal but no aircraft item.
        assertEquals(List.of("7 minecraft:coal"), drops().stream().map(ItemStack::toString).toList());

        player.setShiftKeyDown(true);
        loaded(20.5).hurt(new DamageSource(player), 1);
        ItemStack item = drops().stream().filter(s -> s.getItem() instanceof AircraftItem).findFirst().orElseThrow();
        assertSame(ModItems.aircraftItem(UTILITY_HELICOPTER), item.getItem());
        assertEquals(500, item.get(ModDataComponents.FUEL.get()));
        assertEquals(0.5f, item.get(ModDataComponents.INTEGRITY.get()));
        // Hit while sneaking, the aircraft drops as an item keeping its fuel and integrity; the
        // three drops include the first aircraft's coal and this item.
        assertEquals(3, drops().size());

        player.setShiftKeyDown(false);
        player.getAbilities().instabuild = true;
        AbstractAircraft hitInCreative = spawn(LIGHT_HELICOPTER, -20.5, 64, 0.5);
        hitInCreative.hurt(new DamageSource(player), 1);
        assertTrue(hitInCreative.isRemoved());
        // In creative one hit removes the aircraft and adds no drops.
        assertEquals(3, drops().size());
    }

    @Test
    void impactsDamageAndHardOnesCrash() {
        stone(-5, 90, 5, 5, 110, 5);
        stone(-5, 97, -5, 5, 97, 4);
        AbstractAircraft aircraft = loaded(0.5);
        aircraft.setIntegrity(1);
        aircraft.setPos(0.5, 100, 3.3);
        aircraft.setDeltaMovement(0, 0, 0.8);
        tick(1);
        // The expected integrity and the first sound's volume both use 0.768, so one impact fixes
        // both values.
        assertEquals(1 - (0.768 - 0.35) * 40 / 70, aircraft.getIntegrity(), 1e-5);
        assertEquals(0.768f, level.getPlayedSounds().get(0).volume(), 1e-5);

        ServerPlayer rider = player(5, 0), pilot = player(0, 0);
        pilot.interactOn(aircraft, HAND);
        rider.interactOn(aircraft, HAND);
        pilot.stopRiding();
        aircraft.setFuel(8000);
        aircraft.setDeltaMovement(0, -2.5, 0);
        // A hard fall with explosion power 2 destroys the aircraft, throws the remaining rider off
        // and leaves one drop.
        with(AerialConfig.get().crashExplosionPower, 2.0, () -> tick(1));
        assertTrue(aircraft.isRemoved());
        assertNull(rider.getVehicle());
        assertEquals(1, drops().size());
        var explosion = level.getExplosions().get(0);
        assertEquals((3.2 * 0.3 + 1.5) * 2, explosion.radius(), 1e-5);
        // The explosion is centred half the hitbox height above y 98.
        assertEquals(98 + UTILITY_HELICOPTER.spec().hitboxHeight() / 2, explosion.y(), 1e-9);

        AbstractAircraft calm = spawn(UTILITY_HELICOPTER, 0.5, 100, 3.3);
        calm.setDeltaMovement(0, 0, 0.8);
        with(AerialConfig.get().aircraftTakeCollisionDamage, false, () -> tick(1));
        // With collision damage turned off, the same sideways impact leaves integrity at 1.
        assertEquals(1, calm.getIntegrity());
        calm.setDeltaMovement(0, -2.5, 0);
        with(AerialConfig.get().aircraftExplodeOnCrash, false, () -> tick(1));
        assertTrue(calm.isRemoved());
        // With crash explosions turned off a hard fall still destroys the aircraft, and the list
        // keeps only the earlier explosion.
        assertEquals(1, level.getExplosions().size());
    }

    @Test
    void aPilotFlyingIntoAWallDamagesTheAircraftOnTheServer() {
        stone(-5, 90, 5, 5, 110, 5);
        AbstractAircraft client = pilot(UTILITY_HELICOPTER, 100, 8000);
        AbstractAircraft server = (AbstractAircraft) level.getEntity(client.getId());
        client.setPos(0.5, 100, 3.3);
        tick(1);
        client.setDeltaMovement(0, 0, 0.8);
        // The pilot's client moves into the wall; the server replays that movement against its own
        // blocks, takes damage and plays the crash sound once.
        tick(1);
        assertTrue(server.getIntegrity() < 1);
        assertEquals(1, sounds(ModSounds.AIRCRAFT_CRASH.get()));
    }

    @Test
    void savedAircraftLoadsWithItsState() {
        AbstractAircraft aircraft = loaded(0.5);
        aircraft.startEngine();
        aircraft.setThrottle(0.4f);
        aircraft.setRoll(12);
        AbstractAircraft copy = ModEntities.get(UTILITY_HELICOPTER).create(level);
        // Saves without the entity id and loads into a fresh aircraft of the same type, so every
        // checked value must survive the tag.
        copy.load(aircraft.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(500, true, 0.4f, 12f, 0.5f, "7 minecraft:coal"), List.of(copy.getFuel(), copy.isEngineOn(),
                copy.getThrottle(), copy.getRoll(), copy.getIntegrity(), copy.getCargo().getStackInSlot(3).toString()));
    }
}

package com.valreren.aerial.aircraft;

import static com.valreren.aerial.entity.aircraft.AircraftType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.valreren.aerial.client.input.AerialKeyMappings;
import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.item.AircraftItem;
import com.valreren.aerial.registry.*;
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
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

class AircraftJobsTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    final ServerLevel level = new ServerLevel();
    Connection c;

    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    void stone(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
    }

    AbstractAircraft spawn(AircraftType t, double x, double y, double z) {
        AbstractAircraft a = ModEntities.get(t).create(level);
        a.setPos(x, y, z);
        level.addFreshEntity(a);
        return a;
    }

    ServerPlayer player(double x, double z) {
        ServerPlayer p = new ServerPlayer(level);
        p.setPos(x, 64, z);
        level.addFreshEntity(p);
        return p;
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            if (c == null) level.tick(() -> true);
            else c.tick();
        }
    }

    void run(int n, KeyMapping... keys) {
        for (KeyMapping k : keys) k.setDown(true);
        try {
            tick(n);
        } finally {
            for (KeyMapping k : keys) k.setDown(false);
        }
    }

    static void toggle() {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_G));
    }

    AbstractAircraft pilot(AircraftType t, double y, int fuel) {
        c = new Connection(level, new ClientLevel());
        AbstractAircraft a = spawn(t, 0.5, y, 0.5);
        a.setFuel(fuel);
        c.serverPlayer().interactOn(a, HAND);
        toggle();
        tick(2);
        return (AbstractAircraft) c.clientLevel().getEntity(a.getId());
    }

    static <T> void with(ModConfigSpec.ConfigValue<T> v, T value, Runnable r) {
        T old = v.get();
        v.set(value);
        try {
            r.run();
        } finally {
            v.set(old);
        }
    }

    static void near(Vec3 expected, Vec3 actual) {
        assertEquals(0, expected.distanceTo(actual), 1e-6, actual::toString);
    }

    long sounds(Object sound) {
        return level.getPlayedSounds().stream().filter(s -> s.sound() == sound).count();
    }

    List<ItemStack> drops() {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-50, 0, -50, 50, 200, 50)).stream().map(ItemEntity::getItem).toList();
    }

    InteractionResult use(ServerPlayer p, ItemStack stack, Direction face) {
        p.setItemInHand(HAND, stack);
        BlockPos pos = new BlockPos(0, 63, 0);
        return p.gameMode.useItemOn(p, level, stack, HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    List<AbstractAircraft> placed() {
        return level.getEntitiesOfClass(AbstractAircraft.class, new AABB(-9, 0, -9, 9, 99, 9));
    }

    @Test
    void placingSpawnsTheAircraftOnTopOfTheBlock() {
        stone(0, 63, 0, 0, 63, 0);
        ServerPlayer p = player(3, 0);
        p.setYRot(30);
        ItemStack stack = new ItemStack(ModItems.aircraftItem(LIGHT_HELICOPTER));
        stack.set(ModDataComponents.FUEL.get(), 500);
        use(p, stack, Direction.NORTH);
        assertTrue(placed().isEmpty());
        use(p, stack, Direction.UP);
        AbstractAircraft a = placed().get(0);
        assertEquals(new Vec3(0.5, 64.05, 0.5), a.position());
        assertEquals(List.of(LIGHT_HELICOPTER, 30f, 500, 1f), List.of(a.getAircraftType(), a.getYRot(), a.getFuel(), a.getIntegrity()));
        assertTrue(stack.isEmpty());

        ItemStack next = new ItemStack(ModItems.aircraftItem(LIGHT_HELICOPTER));
        assertEquals(InteractionResult.FAIL, use(p, next, Direction.UP));
        assertEquals(1, next.getCount());
        assertEquals(1, placed().size());
        Player.Message m = p.getDisplayedMessages().get(0);
        assertTrue(m.actionBar());
        assertEquals("Not enough room to place the aircraft here", m.text().getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), m.text().getStyle().getColor());

        ItemStack cargo = new ItemStack(ModItems.aircraftItem(PRIVATE_AIRPLANE));
        cargo.set(ModDataComponents.INTEGRITY.get(), 0.734f);
        assertEquals(List.of("Private Airplane", "Seats: 6", "Copilot seat", "Cargo: 9 slots", "Fuel: 0 / 22000", "Integrity: 73%"),
                cargo.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(l -> l.getString()).toList());
    }

    @Test
    void playersBoardPilotSeatThenNearestFreeSeat() {
        AbstractAircraft a = spawn(UTILITY_HELICOPTER, 0.5, 64, 0.5);
        ServerPlayer pilot = player(4, 0), rear = player(3, 0);
        assertEquals(InteractionResult.CONSUME, pilot.interactOn(a, HAND));
        assertSame(pilot, a.getControllingPassenger());
        rear.interactOn(a, HAND);
        assertEquals(4, a.seatIndexOf(rear));
        for (int i = 0; i < 3; i++) player(0, 0).interactOn(a, HAND);
        ServerPlayer late = player(0, 0);
        assertEquals(InteractionResult.PASS, late.interactOn(a, HAND));
        assertNull(late.getVehicle());
        assertEquals(5, a.getPassengers().size());

        a.setPos(10.5, 70, 0.5);
        a.setYRot(90);
        rear.setYRot(250);
        tick(1);
        near(new Vec3(10.875, 69.9375, 1.0625), rear.position());
        assertEquals(215, rear.getYRot(), 1e-4);
        rear.setShiftKeyDown(true);
        tick(1);
        assertNull(rear.getVehicle());
        assertFalse(rear.getBoundingBox().intersects(a.getBoundingBox()));
    }

    @Test
    void fuelContainersRefuelUpToCapacity() {
        AbstractAircraft a = spawn(LIGHT_HELICOPTER, 0.5, 64, 0.5);
        ServerPlayer p = player(3, 0);
        p.setItemInHand(HAND, new ItemStack(ModItems.CRUDE_OIL_BUCKET.get()));
        p.setShiftKeyDown(true);
        p.interactOn(a, HAND);
        assertEquals(0, a.getFuel());
        assertTrue(p.getMainHandItem().is(ModItems.CRUDE_OIL_BUCKET.get()));

        p.setItemInHand(HAND, new ItemStack(ModItems.AVIATION_FUEL_BUCKET.get()));
        assertEquals(InteractionResult.CONSUME, p.interactOn(a, HAND));
        assertEquals(1000, a.getFuel());
        assertTrue(p.getMainHandItem().is(Items.BUCKET));
        assertEquals(1, sounds(ModSounds.REFUEL.get()));

        ItemStack can = new ItemStack(ModItems.FUEL_CANISTER.get());
        can.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(ModFluids.AVIATION_FUEL.get(), 8000)));
        p.setItemInHand(HAND, can);
        p.interactOn(a, HAND);
        assertEquals(8000, a.getFuel());
        assertEquals(1000, p.getMainHandItem().get(ModDataComponents.FLUID_CONTENT.get()).getAmount());

        a.setFuel(0);
        p.getAbilities().instabuild = true;
        p.setItemInHand(HAND, new ItemStack(ModItems.AVIATION_FUEL_BUCKET.get()));
        p.interactOn(a, HAND);
        assertEquals(1000, a.getFuel());
        assertTrue(p.getMainHandItem().is(ModItems.AVIATION_FUEL_BUCKET.get()));
        assertFalse(p.getInventory().items.stream().anyMatch(s -> s.is(Items.BUCKET)));
    }

    @Test
    void pilotStartsEngineOnlyWithFuelAndItBurnsUntilDry() {
        AbstractAircraft a = pilot(LIGHT_HELICOPTER, 100, 0);
        AbstractAircraft server = (AbstractAircraft) level.getEntity(a.getId());
        assertFalse(server.isEngineOn());
        server.setFuel(3);
        toggle();
        tick(1);
        assertTrue(server.isEngineOn());
        assertEquals(1, sounds(ModSounds.ENGINE_START.get()));
        tick(10);
        assertEquals(1, server.getFuel());
        assertTrue(a.isEngineOn());
        tick(4);
        assertFalse(server.isEngineOn());
        assertEquals(0, server.getFuel());
        assertEquals(1, sounds(ModSounds.ENGINE_STOP.get()));
    }

    @Test
    void fuelBurnFollowsThrottleAndMultiplierCarryingFractions() {
        AbstractAircraft a = spawn(LIGHT_HELICOPTER, 0.5, 100, 0.5);
        a.setFuel(100);
        a.startEngine();
        tick(10);
        assertEquals(98, a.getFuel());
        a.setThrottle(1);
        with(AerialConfig.get().fuelConsumptionMultiplier, 2.0, () -> tick(5));
        assertEquals(89, a.getFuel());
        a.stopEngine();
        a.setThrottle(0.5f);
        tick(1);
        assertEquals(0.44f, a.getThrottle(), 1e-6);
    }

    @Test
    void helicopterFliesOnThePilotsClient() {
        Options o = Minecraft.getInstance().options;
        AbstractAircraft a = pilot(LIGHT_HELICOPTER, 100, 8000);
        a.setYRot(90);
        run(30, AerialKeyMappings.POWER_UP);
        double y = a.getY();
        tick(5);
        assertTrue(a.getY() > y);
        assertEquals(a.position(), level.getEntity(a.getId()).position());
        run(30, AerialKeyMappings.POWER_DOWN);
        assertTrue(a.getDeltaMovement().y < 0);

        run(20, o.keyUp);
        assertTrue(a.getDeltaMovement().x < -0.3);
        assertEquals(0, a.getDeltaMovement().z, 1e-6);
        double speed = a.getDeltaMovement().horizontalDistance();
        run(10, o.keyUp, AerialKeyMappings.BRAKE);
        assertTrue(a.getDeltaMovement().horizontalDistance() < speed / 3);
        run(20, o.keyRight);
        assertTrue(a.getDeltaMovement().z < -0.3);
        run(10, AerialKeyMappings.RUDDER_RIGHT);
        assertEquals(90 + 3.4 * 9, a.getYRot(), 1e-3);

        a.setDeltaMovement(6, 9, 8);
        tick(1);
        near(new Vec3(0.63, 0.4725, 0.84), a.getDeltaMovement());
        a.setDeltaMovement(0, -9, 0);
        tick(1);
        assertEquals(-3, a.getDeltaMovement().y);
    }

    @Test
    void airplaneTakesOffTurnsStallsAndDives() {
        Options o = Minecraft.getInstance().options;
        stone(-3, 63, -3, 3, 63, 40);
        AbstractAircraft a = pilot(LIGHT_AIRPLANE, 64, 10000);
        run(40, AerialKeyMappings.POWER_UP);
        assertEquals(64, a.getY());
        assertEquals(0.5, a.getX());
        double v = a.getDeltaMovement().z;
        assertTrue(v > 0.2);
        run(6, AerialKeyMappings.POWER_UP, AerialKeyMappings.BRAKE);
        assertTrue(a.getDeltaMovement().z < v);
        run(25, AerialKeyMappings.POWER_UP, o.keyDown);
        assertTrue(a.getY() > 65.5);
        run(15, o.keyRight);
        assertTrue(a.getRoll() > 20 && a.getYRot() > 20);

        toggle();
        a.setXRot(0);
        a.setRoll(0);
        assertTrue(climb(a, 0.6) > 0);
        assertTrue(climb(a, 0.15) < -0.25);
        run(30, o.keyUp);
        assertTrue(a.getDeltaMovement().length() > 1);
        a.setDeltaMovement(a.forward().scale(5));
        tick(1);
        assertEquals(1.35 * (1 + 0.9 * Math.sin(Math.toRadians(55))), a.getDeltaMovement().length(), 1e-5);
    }

    double climb(AbstractAircraft a, double speed) {
        a.setDeltaMovement(a.forward().scale(speed));
        double y = a.getY();
        tick(5);
        return a.getY() - y;
    }

    AbstractAircraft loaded(double x) {
        AbstractAircraft a = spawn(UTILITY_HELICOPTER, x, 64, 0.5);
        a.getCargo().setStackInSlot(3, new ItemStack(Items.COAL, 7));
        a.setFuel(500);
        a.setIntegrity(0.5f);
        return a;
    }

    @Test
    void hitsDamageWhileSneakingPicksUpAndCreativeRemoves() {
        ServerPlayer p = player(0, 5);
        AbstractAircraft a = loaded(0.5);
        a.hurt(new DamageSource(p), 7);
        assertEquals(0.4f, a.getIntegrity(), 1e-6);
        a.hurt(new DamageSource(p), 28);
        assertTrue(a.isRemoved());
        assertEquals(List.of("7 minecraft:coal"), drops().stream().map(ItemStack::toString).toList());

        p.setShiftKeyDown(true);
        loaded(20.5).hurt(new DamageSource(p), 1);
        ItemStack item = drops().stream().filter(s -> s.getItem() instanceof AircraftItem).findFirst().orElseThrow();
        assertSame(ModItems.aircraftItem(UTILITY_HELICOPTER), item.getItem());
        assertEquals(500, item.get(ModDataComponents.FUEL.get()));
        assertEquals(0.5f, item.get(ModDataComponents.INTEGRITY.get()));
        assertEquals(3, drops().size());

        p.setShiftKeyDown(false);
        p.getAbilities().instabuild = true;
        AbstractAircraft b = spawn(LIGHT_HELICOPTER, -20.5, 64, 0.5);
        b.hurt(new DamageSource(p), 1);
        assertTrue(b.isRemoved());
        assertEquals(3, drops().size());
    }

    @Test
    void impactsDamageAndHardOnesCrash() {
        stone(-5, 90, 5, 5, 110, 5);
        stone(-5, 97, -5, 5, 97, 4);
        AbstractAircraft a = loaded(0.5);
        a.setIntegrity(1);
        a.setPos(0.5, 100, 3.3);
        a.setDeltaMovement(0, 0, 0.8);
        tick(1);
        assertEquals(1 - (0.768 - 0.35) * 40 / 70, a.getIntegrity(), 1e-5);
        assertEquals(0.768f, level.getPlayedSounds().get(0).volume(), 1e-5);

        ServerPlayer rider = player(5, 0), pilot = player(0, 0);
        pilot.interactOn(a, HAND);
        rider.interactOn(a, HAND);
        pilot.stopRiding();
        a.setFuel(8000);
        a.setDeltaMovement(0, -2.5, 0);
        with(AerialConfig.get().crashExplosionPower, 2.0, () -> tick(1));
        assertTrue(a.isRemoved());
        assertNull(rider.getVehicle());
        assertEquals(1, drops().size());
        var e = level.getExplosions().get(0);
        assertEquals((3.2 * 0.3 + 1.5) * 2, e.radius(), 1e-5);
        assertEquals(98 + UTILITY_HELICOPTER.spec().hitboxHeight() / 2, e.y(), 1e-9);

        AbstractAircraft calm = spawn(UTILITY_HELICOPTER, 0.5, 100, 3.3);
        calm.setDeltaMovement(0, 0, 0.8);
        with(AerialConfig.get().aircraftTakeCollisionDamage, false, () -> tick(1));
        assertEquals(1, calm.getIntegrity());
        calm.setDeltaMovement(0, -2.5, 0);
        with(AerialConfig.get().aircraftExplodeOnCrash, false, () -> tick(1));
        assertTrue(calm.isRemoved());
        assertEquals(1, level.getExplosions().size());
    }

    @Test
    void savedAircraftLoadsWithItsState() {
        AbstractAircraft a = loaded(0.5);
        a.startEngine();
        a.setThrottle(0.4f);
        a.setRoll(12);
        AbstractAircraft b = ModEntities.get(UTILITY_HELICOPTER).create(level);
        b.load(a.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(500, true, 0.4f, 12f, 0.5f, "7 minecraft:coal"), List.of(b.getFuel(), b.isEngineOn(), b.getThrottle(),
                b.getRoll(), b.getIntegrity(), b.getCargo().getStackInSlot(3).toString()));
    }
}

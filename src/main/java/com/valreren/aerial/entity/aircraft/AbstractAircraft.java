/*
 * Defines the shared entity behaviour of every aircraft: synced fuel, engine state, throttle,
 * roll, integrity and per-seat occupant ids, plus cargo, refuelling, boarding, damage and saving.
 * Each tick, the instance that controls the aircraft runs the subclass's updateFlight, moves by
 * the resulting motion and turns block collisions into impact sound, damage or a crash. Other
 * copies zero their motion and blend toward positions received through lerpTo. The server also
 * burns fuel, and clients draw exhaust smoke. Seating is coordinated through two transient fields:
 * board sets boardingSeat around startRiding so addPassenger can claim that seat, and
 * removePassenger records leavingSeat so the dismount spot can still be found after the rider has
 * left.
 */
package com.valreren.aerial.entity.aircraft;

import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.menu.AircraftCargoMenu;
import com.valreren.aerial.network.AircraftImpactPayload;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModEntities;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;
import com.valreren.aerial.registry.ModSounds;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * MenuProvider lets openCargo pass this entity straight to openMenu, with getDisplayName giving
 * the title and createMenu building the cargo menu.
 */
public abstract class AbstractAircraft extends Entity implements MenuProvider {

    /**
     * Whole fuel units, kept within 0 to the spec's fuelCapacity by setFuel.
     */
    private static final EntityDataAccessor<Integer> DATA_FUEL = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_ENGINE_ON = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.BOOLEAN);
    /**
     * Throttle fraction, kept within 0 to 1 by setThrottle.
     */
    private static final EntityDataAccessor<Float> DATA_THROTTLE = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.FLOAT);
    /**
     * Roll in degrees, wrapped by setRoll into the range -180 to 180.
     */
    private static final EntityDataAccessor<Float> DATA_ROLL = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.FLOAT);
    /**
     * Remaining structure as a fraction of spec().maxIntegrity(): 1 is undamaged, and 0 is never
     * stored because applyStructuralDamage destroys the aircraft first.
     */
    private static final EntityDataAccessor<Float> DATA_INTEGRITY = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.FLOAT);

    // Per-seat occupant entity ids, one int per seat (0 = empty), synced as a single tag.
    private static final EntityDataAccessor<CompoundTag> DATA_SEATS = SynchedEntityData.defineId(AbstractAircraft.class, EntityDataSerializers.COMPOUND_TAG);
    /**
     * Key of the int array inside the DATA_SEATS tag.
     */
    private static final String SEAT_KEY = "s";

    /**
     * Not read in this class; vanilla gravity is switched off by isNoGravity, and this protected
     * constant is left for subclass flight code.
     */
    protected static final double GRAVITY = 0.055;
    /**
     * Number of ticks a non-controlling copy takes to reach a new target from lerpTo.
     */
    private static final int LERP_STEPS = 8;

    /**
     * Lost speed, in blocks per tick, measured as the length of intended minus resulting motion in
     * handleImpact.
     */
    private static final double SAFE_IMPACT_SPEED = 0.35;
    /**
     * Lost speed above which handleImpact calls crash instead of applying damage.
     */
    private static final double CRASH_IMPACT_SPEED = 1.0;
    /** How far the riding anchor sits below the seat position. */
    private static final double SEAT_DROP = 0.5625;
    public static final double SEATED_HEIGHT = 1.25;

    /**
     * Resolved from the entity type once, so spec() and seats() stay constant for this entity's
     * life.
     */
    private final AircraftType aircraftType;
    /**
     * Sized from the spec's cargoSlots; it is saved, and offered as a menu, only when the spec has
     * cargo.
     */
    private final ItemStackHandler cargo;

    /**
     * Latest control state for the pilot, read by updateThrottle and subclasses. It is not part of
     * the synced data, and it is reset to NONE when the pilot seat empties.
     */
    private AircraftInput input = AircraftInput.NONE;
    /**
     * Roll at the start of the current tick, used as the start point of getRoll(partialTicks).
     */
    private float previousRoll;
    /**
     * Fractional fuel carried across ticks, so consumption below one unit per tick still drains
     * whole units over time.
     */
    private float fuelRemainder;
    /** Seat chosen for the rider currently being added, so addPassenger puts it there. */
    private int boardingSeat = -1;
    /** Seat the last removed rider sat in; the game asks for its dismount spot after removal. */
    private int leavingSeat = -1;

    /**
     * Target pose stored by lerpTo and reached step by step in tickLerp.
     */
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private double lerpYRot;
    private double lerpXRot;
    /**
     * Blend steps left; when it is 0, the lerpTarget getters return the live position.
     */
    private int lerpSteps;

    protected AbstractAircraft(EntityType<? extends AbstractAircraft> type, Level level) {
        super(type, level);
        // This must be set before the next line, because spec() reads aircraftType.
        this.aircraftType = ModEntities.aircraftTypeOf(type);
        this.cargo = new ItemStackHandler(spec().cargoSlots());
        // Marks the entity's box as occupied, so blocks cannot be placed into it.
        this.blocksBuilding = true;
    }

    public AircraftType getAircraftType() {
        return aircraftType;
    }

    public AircraftSpec spec() {
        return aircraftType.spec();
    }

    /** Seat positions in the aircraft's local frame; index 0 is the pilot. */
    public List<Vec3> seats() {
        return aircraftType.seats();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_FUEL, 0);
        builder.define(DATA_ENGINE_ON, false);
        builder.define(DATA_THROTTLE, 0f);
        builder.define(DATA_ROLL, 0f);
        builder.define(DATA_INTEGRITY, 1f);
        // The empty tag has no seat array, so seatOccupants returns a fresh zeroed array: every
        // seat starts free.
        builder.define(DATA_SEATS, new CompoundTag());
    }

    public int getFuel() {
        return entityData.get(DATA_FUEL);
    }

    public void setFuel(int fuel) {
        // Clamping here covers every writer, including loading and refuelling. For example, with
        // capacity 1000, setFuel(1200) stores 1000 and setFuel(-5) stores 0.
        entityData.set(DATA_FUEL, Mth.clamp(fuel, 0, spec().fuelCapacity()));
    }

    public float getFuelFraction() {
        // A capacity of 0 would divide by zero, so it yields 0. For example, 300 of 1200 gives
        // 0.25.
        return spec().fuelCapacity() == 0 ? 0f : getFuel() / (float) spec().fuelCapacity();
    }

    public boolean isEngineOn() {
        return entityData.get(DATA_ENGINE_ON);
    }

    public void setEngineOn(boolean on) {
        entityData.set(DATA_ENGINE_ON, on);
    }

    public float getThrottle() {
        return entityData.get(DATA_THROTTLE);
    }

    public void setThrottle(float throttle) {
        entityData.set(DATA_THROTTLE, Mth.clamp(throttle, 0f, 1f));
    }

    public float getRoll() {
        return entityData.get(DATA_ROLL);
    }

    public void setRoll(float roll) {
        entityData.set(DATA_ROLL, Mth.wrapDegrees(roll));
    }

    public float getRoll(float partialTicks) {
        // rotLerp takes the short way round the wrap. For example, previous 170 and current -170
        // at half a tick gives 180, not 0.
        return Mth.rotLerp(partialTicks, previousRoll, getRoll());
    }

    public float getIntegrity() {
        return entityData.get(DATA_INTEGRITY);
    }

    public void setIntegrity(float fraction) {
        entityData.set(DATA_INTEGRITY, Mth.clamp(fraction, 0f, 1f));
    }

    public AircraftInput getInput() {
        return input;
    }

    public void setInput(AircraftInput input) {
        this.input = input;
    }

    public ItemStackHandler getCargo() {
        return cargo;
    }

    public double getSpeedKmh() {
        // Read from the position change since the last tick, as only the controlling copy keeps
        // its motion. Blocks per tick to km/h: times 20 ticks per second, times 3.6. At 0.5
        // blocks per tick that is 36 km/h.
        return position().subtract(xo, yo, zo).horizontalDistance() * 20d * 3.6d;
    }

    public double getVerticalSpeed() {
        // Blocks per second, from the Y change since the last tick times 20 ticks.
        return (getY() - yo) * 20d;
    }

    /**
     * Called once per tick, and only on the controlling instance, before the move. It must leave
     * the wanted motion in getDeltaMovement, which tick then applies.
     */
    protected abstract void updateFlight();

    /**
     * Picks the helicopter or fixed-wing multiplier from the config according to the spec.
     */
    protected double speedMultiplier() {
        AerialConfig config = AerialConfig.get();
        return spec().isHelicopter()
                ? config.helicopterSpeedMultiplier.get()
                : config.aircraftSpeedMultiplier.get();
    }

    /**
     * Fuel is tested here as well as the engine flag, because the flag can stay on for up to a
     * tick after the tank empties.
     */
    protected boolean hasPower() {
        return isEngineOn() && getFuel() > 0;
    }

    /**
     * The local vector is rotated about Z by roll, then about X by pitch, then about Y by yaw. The
     * angles are negated to match the game's rotation sign. For example, with yaw 90 and no pitch
     * or roll, local (0,0,1) becomes (-1,0,0).
     */
    public Vec3 toWorldSpace(Vec3 local) {
        float roll = -getRoll() * Mth.DEG_TO_RAD;
        float pitch = -getXRot() * Mth.DEG_TO_RAD;
        float yaw = -getYRot() * Mth.DEG_TO_RAD;
        return local.zRot(roll).xRot(pitch).yRot(yaw);
    }

    /** Yaw only (ignores pitch and roll). */
    public Vec3 toWorldSpaceFlat(Vec3 local) {
        // Used for dismount offsets, so candidate spots stay level even when the aircraft is
        // banked or pitched.
        return local.yRot(-getYRot() * Mth.DEG_TO_RAD);
    }

    public Vec3 forward() {
        // Nose direction including roll and pitch; at yaw 0 and pitch 0 it is (0,0,1).
        return toWorldSpace(new Vec3(0, 0, 1));
    }

    /** Local up vector rotated into world space by pitch and yaw. */
    protected Vec3 wingUpAxis() {
        // Roll is left out, unlike toWorldSpace, so this axis follows only the nose direction.
        return new Vec3(0, 1, 0).xRot(-getXRot() * Mth.DEG_TO_RAD).yRot(-getYRot() * Mth.DEG_TO_RAD);
    }

    /**
     * Moves the throttle by the power axis times rate, and without power also pulls it down by
     * twice the rate. For example, with rate 0.02 and the axis held at +1 with no power, the
     * throttle falls by a net 0.02 per tick. setThrottle clamps after each step.
     */
    protected void updateThrottle(float rate) {
        float powerAxis = input.powerAxis();
        if (powerAxis != 0) {
            setThrottle(getThrottle() + powerAxis * rate);
        }
        if (!hasPower()) {
            setThrottle(Math.max(0f, getThrottle() - rate * 2f));
        }
    }

    @Override
    public void tick() {
        // This is saved before any roll change in this tick, so renderers can interpolate from it.
        previousRoll = getRoll();
        super.tick();
        // The blend runs before flight, so a copy that has just gained control stops blending
        // before it moves itself.
        tickLerp();

        // True on the pilot's client while a player pilots, and on the server when it drives the
        // aircraft itself. Only that side simulates flight, so the two sides never both integrate
        // motion.
        if (isControlledByLocalInstance()) {
            updateFlight();
            // The wanted motion is kept before move, because move clears the components that run
            // into blocks. The difference between the two is what handleImpact measures.
            Vec3 intended = getDeltaMovement();
            move(MoverType.SELF, intended);
            handleImpact(intended);
        } else {
            // Remote copies are placed by tickLerp, so stored motion is cleared; speed readouts
            // use the position change instead.
            setDeltaMovement(Vec3.ZERO);
        }

        if (!level().isClientSide) {
            // Fuel lives in synced data, so only the server drains it.
            burnFuel();
        } else {
            spawnEngineEffects();
        }
    }

    /**
     * Impact speed is the velocity that collision removed. For example, intended (0.8,0,0) against
     * a wall leaves about (0,0,0), so the impact is 0.8. That is above 0.35, so the sound plays at
     * volume 0.8. It is not above 1.0, so it deals (0.8-0.35)*40 = 18 damage times the config
     * multiplier, if collision damage is enabled.
     */
    private void handleImpact(Vec3 intended) {
        boolean hitBlock = horizontalCollision || verticalCollision;
        if (!hitBlock) {
            return;
        }
        Vec3 resulting = getDeltaMovement();
        double impactSpeed = intended.subtract(resulting).length();

        if (horizontalCollision) {
            // After a sideways hit only 20% of horizontal motion is kept, so the aircraft does not
            // slide along walls at full speed.
            setDeltaMovement(resulting.multiply(0.2, 1, 0.2));
        }
        if (verticalCollision) {
            // Vertical motion is dropped on landing or on hitting a ceiling.
            setDeltaMovement(getDeltaMovement().multiply(1, 0, 1));
        }

        // Sound and damage are decided on the server only; small bumps at or below
        // SAFE_IMPACT_SPEED do nothing else. A pilot's client hands the movement to the server.
        if (impactSpeed <= SAFE_IMPACT_SPEED) {
            return;
        }
        // The client that moved the aircraft does not decide damage; the server re-runs the same
        // motion through replayImpact and judges it there.
        if (level().isClientSide) {
            PacketDistributor.sendToServer(new AircraftImpactPayload(getId(),
                    (float) intended.x, (float) intended.y, (float) intended.z));
            return;
        }
        level().playSound(null, this, ModSounds.AIRCRAFT_CRASH.get(), SoundSource.NEUTRAL,
                (float) Math.min(1.0, impactSpeed), 1.0f);
        if (impactSpeed > CRASH_IMPACT_SPEED) {
            crash();
        } else if (AerialConfig.get().aircraftTakeCollisionDamage.get()) {
            applyStructuralDamage((float)((impactSpeed - SAFE_IMPACT_SPEED) * 40.0
                    * AerialConfig.get().collisionDamageMultiplier.get()));
        }
    }

    /** Runs a movement that the pilot's client met blocks in, so the server meets them too. */
    public void replayImpact(Vec3 intended) {
        setDeltaMovement(intended);
        move(MoverType.SELF, intended);
        handleImpact(intended);
    }

    /**
     * Consumption is fuelPerTick scaled from 25% at idle to 100% at full throttle, then by the
     * config multiplier. For example, 0.5 per tick at throttle 0.5 gives 0.3125 per tick: after
     * four ticks the remainder is 1.25, so one unit is drained and 0.25 carries over.
     */
    private void burnFuel() {
        if (!isEngineOn()) {
            return;
        }
        // An engine left on with an empty tank, for example after loading, is shut off here.
        if (getFuel() <= 0) {
            stopEngine();
            return;
        }

        float consumption = (float)(spec().fuelPerTick()
                * (0.25f + 0.75f * getThrottle())
                * AerialConfig.get().fuelConsumptionMultiplier.get());
        fuelRemainder += consumption;
        int drained = (int) fuelRemainder;
        // Whole units only are taken from the synced value; the fraction stays in fuelRemainder.
        if (drained > 0) {
            fuelRemainder -= drained;
            setFuel(getFuel() - drained);
            if (getFuel() <= 0) {
                stopEngine();
            }
        }
    }

    private void spawnEngineEffects() {
        // No smoke is drawn without power or at near-idle throttle.
        if (!hasPower() || getThrottle() <= 0.05f) {
            return;
        }
        // The chance grows with throttle, up to 40% per tick at full throttle.
        if (random.nextFloat() < getThrottle() * 0.4f) {
            // The puff is placed 0.2 up and 0.4 of the hull width behind the centre, in the
            // aircraft's rotated frame.
            Vec3 exhaust = position().add(toWorldSpace(new Vec3(0, 0.2, -spec().hitboxWidth() * 0.4)));
            level().addParticle(ParticleTypes.SMOKE, exhaust.x, exhaust.y, exhaust.z, 0, 0.01, 0);
        }
    }

    public void startEngine() {
        // Starting is ignored with an empty tank or an engine already running, so the start sound
        // is not replayed.
        if (getFuel() <= 0 || isEngineOn()) {
            return;
        }
        setEngineOn(true);
        level().playSound(null, this, ModSounds.ENGINE_START.get(), SoundSource.NEUTRAL, 1f, 1f);
    }

    public void stopEngine() {
        if (!isEngineOn()) {
            return;
        }
        setEngineOn(false);
        // Stopping zeroes the throttle, so a restart begins from idle.
        setThrottle(0f);
        level().playSound(null, this, ModSounds.ENGINE_STOP.get(), SoundSource.NEUTRAL, 1f, 1f);
    }

    public void toggleEngine() {
        if (isEngineOn()) {
            stopEngine();
        } else {
            startEngine();
        }
    }

    /**
     * The stored fraction is turned into points before subtracting. For example, with maxIntegrity
     * 40 and integrity 0.5 there are 20 points; 5 damage leaves 15, stored as 0.375. Zero or
     * negative amounts are ignored. Reaching 0 calls destroy(true), which drops cargo but not the
     * aircraft item.
     */
    public void applyStructuralDamage(float amount) {
        if (amount <= 0) {
            return;
        }
        float remaining = getIntegrity() * spec().maxIntegrity() - amount;
        if (remaining <= 0) {
            destroy(true);
        } else {
            setIntegrity(remaining / spec().maxIntegrity());
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Clients report the hit as handled without changing anything; the server applies it.
        if (level().isClientSide || isRemoved()) {
            return true;
        }
        if (this.isInvulnerableTo(source)) {
            return false;
        }
        // A player in creative removes the aircraft with no item, and a sneaking player recovers
        // it as an item with its fuel and integrity. Any other hit goes to integrity.
        if (source.getEntity() instanceof Player player) {
            if (player.getAbilities().instabuild) {
                destroy(true);
                return true;
            }
            if (player.isShiftKeyDown()) {
                destroy(false);
                return true;
            }
        }
        applyStructuralDamage(amount);
        return true;
    }

    /**
     * The flag only decides whether the aircraft item is dropped; this method causes no explosion.
     */
    public void destroy(boolean explode) {
        if (!level().isClientSide) {
            dropCargo();
            if (!explode) {
                spawnAtLocation(toItemStack());
            }
        }
        this.discard();
    }

    /**
     * The explosion grows with hull width and fuel load. For example, width 3 with a half-full
     * tank gives (0.9 + 1.5) = 2.4 times the config power.
     */
    public void crash() {
        if (level().isClientSide) {
            return;
        }
        AerialConfig config = AerialConfig.get();
        float power = (float)((spec().hitboxWidth() * 0.3 + 3.0 * getFuelFraction())
                * config.crashExplosionPower.get());
        // Cargo is dropped and riders are ejected before the blast and the removal, so neither is
        // lost with the entity.
        dropCargo();
        ejectPassengers();
        if (config.aircraftExplodeOnCrash.get() && power > 0.1f) {
            // Explosion centred on the hull midpoint.
            double cy = getY() + spec().hitboxHeight() * 0.5;
            level().explode(this, getX(), cy, getZ(), power, Level.ExplosionInteraction.TNT);
        }
        this.discard();
    }

    private void dropCargo() {
        for (int slot = 0; slot < cargo.getSlots(); slot++) {
            ItemStack stack = cargo.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level(), getX(), getY(), getZ(), stack);
            }
        }
    }

    /**
     * The item carries only fuel and integrity; cargo is dropped separately by destroy.
     */
    public ItemStack toItemStack() {
        ItemStack stack = new ItemStack(ModItems.aircraftItem(aircraftType));
        stack.set(ModDataComponents.FUEL.get(), getFuel());
        stack.set(ModDataComponents.INTEGRITY.get(), getIntegrity());
        return stack;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isShiftKeyDown() && spec().hasCargo()) {
            return openCargo(player);
        }
        if (holdsAviationFuel(player.getItemInHand(hand)) && getFuel() < spec().fuelCapacity()) {
            return refuel(player, hand);
        }
        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        return board(player);
    }

    /**
     * Boards through vanilla riding, telling {@link #addPassenger} which seat was chosen via
     * {@link #boardingSeat}.
     */
    private InteractionResult board(Player player) {
        int seat = chooseSeat(player);
        if (seat < 0) {
            return InteractionResult.PASS;
        }
        boardingSeat = seat;
        boolean mounted = player.startRiding(this);
        boardingSeat = -1;
        return mounted ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    /**
     * The seat a passenger (or a clicking player) would take: the pilot's seat if free,
     * otherwise the free seat closest to them.
     */
    private int chooseSeat(Entity boarder) {
        if (isSeatFree(0)) {
            return 0;
        }
        List<Vec3> seats = seats();
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int seat = 1; seat < seats.size(); seat++) {
            if (!isSeatFree(seat)) {
                continue;
            }
            double distance = seatPosition(seat).distanceToSqr(boarder.position());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = seat;
            }
        }
        return best;
    }

    private InteractionResult openCargo(Player player) {
        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The entity id is written into the menu's opening data, so the client side can find
            // this aircraft.
            serverPlayer.openMenu(this, buf -> buf.writeVarInt(getId()));
        }
        return InteractionResult.CONSUME;
    }

    /**
     * The simulated drain runs on a one-item copy, so the held stack is not touched. It is true
     * only when the fluid that would come out is aviation fuel.
     */
    private static boolean holdsAviationFuel(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return FluidUtil.getFluidHandler(stack.copyWithCount(1))
                .map(handler -> handler.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE)
                        .is(ModFluids.AVIATION_FUEL.get()))
                .orElse(false);
    }

    /**
     * Up to the missing amount is drained from a one-item copy. For example, capacity 1000 with
     * 400 stored asks for 600, and setFuel clamps whatever is returned.
     */
    private InteractionResult refuel(Player player, InteractionHand hand) {
        if (level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        ItemStack held = player.getItemInHand(hand);
        IFluidHandlerItem handler = FluidUtil.getFluidHandler(held.copyWithCount(1)).orElse(null);
        if (handler == null) {
            return InteractionResult.PASS;
        }

        int missing = spec().fuelCapacity() - getFuel();
        FluidStack drained = handler.drain(
                new FluidStack(ModFluids.AVIATION_FUEL.get(), missing),
                IFluidHandler.FluidAction.EXECUTE);
        if (drained.isEmpty()) {
            return InteractionResult.PASS;
        }

        setFuel(getFuel() + drained.getAmount());
        if (!player.getAbilities().instabuild) {
            // Outside creative, one held item is used up and the drained copy's container is given
            // back, or dropped at the player's feet when the inventory is full.
            held.shrink(1);
            ItemStack emptyContainer = handler.getContainer();
            if (!emptyContainer.isEmpty() && !player.getInventory().add(emptyContainer)) {
                player.drop(emptyContainer, false);
            }
        }
        level().playSound(null, this, ModSounds.REFUEL.get(), SoundSource.NEUTRAL, 0.8f, 1f);
        return InteractionResult.CONSUME;
    }

    /** Entity ids per seat from the data accessor; 0 = empty. */
    private int[] seatOccupants() {
        // A missing or wrong-length array, such as the empty default tag, reads as all seats free.
        int[] occupants = entityData.get(DATA_SEATS).getIntArray(SEAT_KEY);
        return occupants.length == spec().seatCount() ? occupants : new int[spec().seatCount()];
    }

    /**
     * A new tag is built on every change; callers edit a clone, so the tag already held in
     * entityData is never changed in place and the update goes through set.
     */
    private void writeSeatOccupants(int[] occupants) {
        CompoundTag tag = new CompoundTag();
        tag.putIntArray(SEAT_KEY, occupants);
        entityData.set(DATA_SEATS, tag);
    }

    /**
     * The seat a passenger occupies, looked up in the synced seat ids; passengers that no seat
     * claims fall back to their index in the passenger list, or -1 past the last seat.
     */
    public int seatIndexOf(Entity passenger) {
        int[] occupants = seatOccupants();
        for (int seat = 0; seat < occupants.length; seat++) {
            if (occupants[seat] == passenger.getId()) {
                return seat;
            }
        }
        int indexed = getPassengers().indexOf(passenger);
        return indexed >= 0 && indexed < occupants.length ? indexed : -1;
    }

    /** The passenger seated in a seat, or null when empty or its entity isn't loaded. */
    @Nullable
    public Entity occupantOf(int seat) {
        int[] occupants = seatOccupants();
        if (seat < 0 || seat >= occupants.length || occupants[seat] == 0) {
            return null;
        }
        Entity entity = level().getEntity(occupants[seat]);
        // A stale id may remain in the data; only count entities still riding this aircraft.
        return entity != null && entity.getVehicle() == this ? entity : null;
    }

    public boolean isSeatFree(int seat) {
        // The bounds check makes an unset boardingSeat of -1 count as not free.
        return seat >= 0 && seat < spec().seatCount() && occupantOf(seat) == null;
    }

    public Vec3 seatPosition(int seat) {
        List<Vec3> seats = seats();
        // An index outside the seat list falls back to the centre of the cabin floor.
        Vec3 local = seat >= 0 && seat < seats.size() ? seats.get(seat) : new Vec3(0, spec().cabinFloor(), 0);
        return position().add(toWorldSpace(local));
    }

    /** Where a rider is placed: the seat position lowered by {@link #SEAT_DROP}. */
    private Vec3 seatAnchor(int seat) {
        List<Vec3> seats = seats();
        Vec3 local = seat >= 0 && seat < seats.size() ? seats.get(seat) : new Vec3(0, spec().cabinFloor(), 0);
        // The drop is applied in the local frame before rotating, so a pitched or rolled aircraft
        // tilts it with the seat.
        return position().add(toWorldSpace(local.subtract(0, SEAT_DROP, 0)));
    }

    @Override
    protected void addPassenger(Entity passenger) {
        // The base method runs first so the rider is already in the passenger list. Seat ids are
        // assigned on the server only and reach clients through synced data.
        super.addPassenger(passenger);
        if (level().isClientSide) {
            return;
        }
        // The seat chosen by board is used when it is still free; any other way of mounting picks
        // by chooseSeat.
        int seat = isSeatFree(boardingSeat) ? boardingSeat : chooseSeat(passenger);
        if (seat < 0) {
            // Vanilla added the rider but there is no free seat for it: back it out.
            passenger.stopRiding();
            return;
        }
        int[] occupants = seatOccupants().clone();
        occupants[seat] = passenger.getId();
        writeSeatOccupants(occupants);
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        if (level().isClientSide) {
            return;
        }
        // leavingSeat is recorded because the rider's id is gone from the seat data by the time
        // getDismountLocationForPassenger is asked.
        int[] occupants = seatOccupants().clone();
        boolean changed = false;
        for (int seat = 0; seat < occupants.length; seat++) {
            if (occupants[seat] == passenger.getId()) {
                occupants[seat] = 0;
                leavingSeat = seat;
                changed = true;
            }
        }
        // With the pilot seat empty the server flies the aircraft itself, so the last pilot's
        // keys must not act on it any longer.
        if (occupants[0] == 0) {
            setInput(AircraftInput.NONE);
        }
        if (changed) {
            writeSeatOccupants(occupants);
        }
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Only the head count is checked here; which seat the rider gets is settled in
        // addPassenger.
        return getPassengers().size() < spec().seatCount();
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // Only a living occupant of seat 0 controls the aircraft; with it empty the server
        // simulates flight.
        return occupantOf(0) instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction move) {
        if (!hasPassenger(passenger)) {
            return;
        }
        // Riders with no seat (-1) are left where they are rather than being placed.
        int seat = seatIndexOf(passenger);
        if (seat < 0) {
            return;
        }
        Vec3 anchor = seatAnchor(seat);
        move.accept(passenger, anchor.x, anchor.y, anchor.z);
        applyYawToPassenger(passenger);
    }

    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return seatAnchor(seatIndexOf(passenger));
    }

    @Override
    public void onPassengerTurned(Entity passenger) {
        applyYawToPassenger(passenger);
    }

    /** Keeps the rider's yaw within 125° of the aircraft's heading. */
    private void applyYawToPassenger(Entity passenger) {
        passenger.setYBodyRot(getYRot());
        float seatedYaw = Mth.wrapDegrees(passenger.getYRot() - getYRot());
        float clamped = Mth.clamp(seatedYaw, -125f, 125f);
        passenger.yRotO += clamped - seatedYaw;
        passenger.setYRot(passenger.getYRot() + clamped - seatedYaw);
        passenger.setYHeadRot(passenger.getYRot());
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        int seatIndex = seatIndexOf(passenger);
        // After removal seatIndexOf no longer finds the rider, so the seat stored by
        // removePassenger is used.
        Vec3 seat = seatPosition(seatIndex >= 0 ? seatIndex : leavingSeat);
        double reach = spec().hitboxWidth() * 0.5 + passenger.getBbWidth();
        for (double side : new double[]{1, -1}) {
            Vec3 offset = toWorldSpaceFlat(new Vec3(reach * side, 0, 0));
            Vec3 candidate = new Vec3(seat.x + offset.x, getY(), seat.z + offset.z);
            for (Pose pose : passenger.getDismountPoses()) {
                if (DismountHelper.canDismountTo(level(), candidate, passenger, pose)) {
                    passenger.setPose(pose);
                    return candidate;
                }
            }
        }
        // No clear spot on either side; fall back to the seat at the aircraft's height.
        return new Vec3(seat.x, getY(), seat.z);
    }

    /**
     * Called with server position updates for this entity.
     */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        lerpX = x;
        lerpY = y;
        lerpZ = z;
        lerpYRot = yRot;
        lerpXRot = xRot;
        // Always blend over a fixed number of steps, ignoring the requested count.
        lerpSteps = LERP_STEPS;
    }

    /**
     * The controlling copy cancels any pending blend and takes its own position as the base that
     * later position packets are measured from.
     */
    private void tickLerp() {
        if (isControlledByLocalInstance()) {
            lerpSteps = 0;
            syncPacketPositionCodec(getX(), getY(), getZ());
            return;
        }
        if (lerpSteps > 0) {
            // Each step covers 1/lerpSteps of the remaining gap: 1/8, then 1/7 and so on, so the
            // target is reached on the last of the eight steps.
            lerpPositionAndRotationStep(lerpSteps, lerpX, lerpY, lerpZ, lerpYRot, lerpXRot);
            lerpSteps--;
        }
    }

    /**
     * The position and rotation being blended towards, or the current ones when no blend is
     * running.
     */
    public double lerpTargetX() {
        return lerpSteps > 0 ? lerpX : getX();
    }

    public double lerpTargetY() {
        return lerpSteps > 0 ? lerpY : getY();
    }

    public double lerpTargetZ() {
        return lerpSteps > 0 ? lerpZ : getZ();
    }

    public float lerpTargetXRot() {
        return lerpSteps > 0 ? (float) lerpXRot : getXRot();
    }

    public float lerpTargetYRot() {
        return lerpSteps > 0 ? (float) lerpYRot : getYRot();
    }

    @Override
    public boolean isPickable() {
        // Stays targetable for clicks and hits until it is removed.
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        // canBeCollidedWith lets others collide with it as a solid body, while canCollideWith
        // false keeps it from colliding with other entities itself; isPushable false means
        // entities do not shove it.
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return !isRemoved();
    }

    @Override
    public boolean canCollideWith(Entity other) {
        return false;
    }

    @Override
    protected boolean canRide(Entity vehicle) {
        // An aircraft can never ride another vehicle.
        return false;
    }

    /** Vanilla gravity is always off for aircraft. */
    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Cargo is written only for specs that have cargo, matching the check when loading.
        tag.putInt("Fuel", getFuel());
        tag.putBoolean("EngineOn", isEngineOn());
        tag.putFloat("Throttle", getThrottle());
        tag.putFloat("Roll", getRoll());
        tag.putFloat("Integrity", getIntegrity());
        if (spec().hasCargo()) {
            tag.put("Cargo", cargo.serializeNBT(registryAccess()));
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Loading goes through the setters, so values are clamped to the current spec. A missing
        // Integrity key reads as undamaged.
        setFuel(tag.getInt("Fuel"));
        setEngineOn(tag.getBoolean("EngineOn"));
        setThrottle(tag.getFloat("Throttle"));
        setRoll(tag.getFloat("Roll"));
        setIntegrity(tag.contains("Integrity") ? tag.getFloat("Integrity") : 1f);
        if (tag.contains("Cargo")) {
            cargo.deserializeNBT(registryAccess(), tag.getCompound("Cargo"));
        }
    }

    @Override
    public Component getDisplayName() {
        // Used as the title of the cargo menu.
        return getType().getDescription();
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Null for aircraft without cargo; openCargo only opens this menu when the spec has cargo.
        return spec().hasCargo() ? new AircraftCargoMenu(containerId, playerInventory, this) : null;
    }
}

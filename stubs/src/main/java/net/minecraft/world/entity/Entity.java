// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, motion, block collision, riding, synced data and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.EntityCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot;
    private float xRot;
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;
    public int tickCount;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    private boolean onGround;
    protected boolean blocksBuilding;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    protected int boardingCooldown;
    @Nullable
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // Only the subclass's entries are defined; the game's Entity first defines its own, such
        // as shared flags, air supply, custom name and pose.
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = getDimensions(pose).makeBoundingBox(position);
    }

    public final void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public float getBbWidth() {
        return getDimensions(pose).width();
    }

    public void setPose(Pose pose) {
        this.pose = pose;
        bb = getDimensions(pose).makeBoundingBox(position);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        // The game logs a non-finite rotation and keeps the old value instead of throwing.
        if (!Float.isFinite(yRot)) {
            throw new IllegalStateException("Invalid entity rotation: " + yRot);
        }
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (!Float.isFinite(xRot)) {
            throw new IllegalStateException("Invalid entity rotation: " + xRot);
        }
        this.xRot = xRot;
    }

    protected void setRot(float yRot, float xRot) {
        setYRot(yRot % 360.0F);
        setXRot(xRot % 360.0F);
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    /** Stopped per axis (Y, then X, then Z) by solid blocks as full cubes; zeroes the motion along a blocked axis. */
    public void move(MoverType type, Vec3 movement) {
        // The game collides on X and Z with the larger movement first, uses each block's own
        // collision shape, steps up small ledges, and also collides with entities and the world
        // border; here every motion-blocking block is a full cube and the order is fixed.
        AABB box = getBoundingBox();
        double dy = collide(box, 1, movement.y);
        box = box.move(0, dy, 0);
        double dx = collide(box, 0, movement.x);
        double dz = collide(box.move(dx, 0, 0), 2, movement.z);
        boolean blockedX = dx != movement.x;
        boolean blockedY = dy != movement.y;
        boolean blockedZ = dz != movement.z;
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        horizontalCollision = blockedX || blockedZ;
        verticalCollision = blockedY;
        onGround = blockedY && movement.y < 0;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(blockedX ? 0 : motion.x, blockedY ? 0 : motion.y, blockedZ ? 0 : motion.z);
    }

    /** How far the box may move along axis 0 (X), 1 (Y) or 2 (Z). */
    private double collide(AABB box, int axis, double delta) {
        if (delta == 0) {
            return 0;
        }
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        AABB swept = box.expandTowards(axis == 0 ? delta : 0, axis == 1 ? delta : 0, axis == 2 ? delta : 0);
        double allowed = delta;
        for (int x = Mth.floor(swept.minX); x < Mth.ceil(swept.maxX); x++) {
            for (int y = Mth.floor(swept.minY); y < Mth.ceil(swept.maxY); y++) {
                for (int z = Mth.floor(swept.minZ); z < Mth.ceil(swept.maxZ); z++) {
                    int[] block = {x, y, z};
                    boolean touches = level.getBlockState(new BlockPos(x, y, z)).blocksMotion();
                    for (int i = 0; i < 3; i++) {
                        touches &= i == axis || !(max[i] <= block[i] || min[i] >= block[i] + 1);
                    }
                    if (touches && delta > 0 && max[axis] <= block[axis]) {
                        allowed = Math.min(allowed, block[axis] - max[axis]);
                    } else if (touches && delta < 0 && min[axis] >= block[axis] + 1) {
                        allowed = Math.max(allowed, block[axis] + 1 - min[axis]);
                    }
                }
            }
        }
        return allowed;
    }

    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        setPos(x, y, z);
        setRot(yRot, xRot);
    }

    protected void lerpPositionAndRotationStep(int steps, double targetX, double targetY, double targetZ,
            double targetYRot, double targetXRot) {
        double fraction = 1.0 / steps;
        setPos(Mth.lerp(fraction, getX(), targetX), Mth.lerp(fraction, getY(), targetY), Mth.lerp(fraction, getZ(), targetZ));
        setRot((float) Mth.rotLerp(fraction, getYRot(), targetYRot), (float) Mth.lerp(fraction, getXRot(), targetXRot));
    }

    /** The stand-in sends absolute positions. */
    public void syncPacketPositionCodec(double x, double y, double z) {
    }

    public void tick() {
        // The game's tick runs its base tick, which handles fire, fluids, portals and falling out
        // of the world; here only the boarding cooldown counts down.
        if (boardingCooldown > 0) {
            boardingCooldown--;
        }
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (isPassenger()) {
            getVehicle().positionRider(this);
        }
    }

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) {
            if (e.vehicle == this) {
                return false;
            }
        }
        if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) {
            return false;
        }
        if (isPassenger()) {
            stopRiding();
        }
        setPose(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }

    protected boolean canRide(Entity vehicle) {
        return !isShiftKeyDown() && boardingCooldown <= 0;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (int i = passengers.size() - 1; i >= 0; i--) {
            passengers.get(i).stopRiding();
        }
    }

    protected void addPassenger(Entity passenger) {
        if (passenger.getVehicle() != this) {
            throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        }
        // On the server the game puts a player ahead of a non-player first passenger; here
        // passengers always keep boarding order.
        passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        if (passenger.getVehicle() == this) {
            throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        }
        passengers.remove(passenger);
        passenger.boardingCooldown = 60;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return Collections.unmodifiableList(passengers);
    }

    public boolean hasPassenger(Entity entity) {
        return passengers.contains(entity);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    /** A player pilot simulates on its own client; anything else is simulated by the server. */
    public boolean isControlledByLocalInstance() {
        if (getControllingPassenger() instanceof Player player) {
            return player.isLocalPlayer();
        }
        return !level.isClientSide;
    }

    public final void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction move) {
        Vec3 pos = getPassengerRidingPosition(passenger);
        // The game subtracts the passenger's own vehicle attachment point from this position; here
        // the passenger's origin is placed on it directly.
        move.accept(passenger, pos.x, pos.y, pos.z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return new Vec3(getX(), getBoundingBox().maxY, getZ());
    }

    public void onPassengerTurned(Entity passenger) {
    }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        return new Vec3(getX(), getBoundingBox().maxY, getZ());
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only removal counts here; the game also honours the invulnerable flag, fire immunity and
        // similar damage-type checks.
        return isRemoved();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean canCollideWith(Entity other) {
        // Only direct vehicles are compared here; the game compares root vehicles, so a rider and
        // its own vehicle may collide here but not in the game.
        return other.canBeCollidedWith() && !(vehicle != null && vehicle == other.vehicle);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        // The game also gives the new item its default pickup delay.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    @Nullable
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            ejectPassengers();
            stopRiding();
            level.removeEntity(this);
        }
    }

    public enum RemovalReason {
        DISCARDED
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // The game also saves UUID, air, fire, fall distance, custom name and more, and for a
        // rider writes its vehicle's X and Z.
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rotation);
        tag.putBoolean("OnGround", onGround);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        ListTag motion = tag.getList("Motion", 6);
        ListTag rotation = tag.getList("Rotation", 5);
        // The game drops any motion component larger than 10, clamps the position to world limits
        // and rejects non-finite values; here lists of the wrong length are simply skipped.
        if (motion.size() == 3) {
            setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
        }
        if (pos.size() == 3) {
            setPos(number(pos, 0), number(pos, 1), number(pos, 2));
        }
        if (rotation.size() == 2) {
            setYRot((float) number(rotation, 0));
            setXRot((float) number(rotation, 1));
        }
        setOldPosAndRot();
        onGround = tag.getBoolean("OnGround");
        readAdditionalSaveData(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.valueOf(value));
        }
        return list;
    }

    private static double number(ListTag list, int index) {
        return ((net.minecraft.nbt.NumericTag) list.get(index)).getAsDouble();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", " + position + "]";
    }
}

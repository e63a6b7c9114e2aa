package com.valreren.aerial.entity.helicopter;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A helicopter: the collective gives vertical lift and the cyclic tilt pushes it
 * horizontally. Without power it simply falls.
 */
public class HelicopterEntity extends AbstractAircraft {

  /** Collective change rate per tick. */
  private static final float THROTTLE_RATE = 0.03F;
  /** Maximum cyclic tilt in degrees. */
  private static final float MAX_CYCLIC_TILT = 22.0F;
  /** Maximum climb rate, as a fraction of top speed. */
  private static final double CLIMB_FRACTION = 0.45;
  /** Maximum descent rate (blocks / tick). */
  private static final double FREE_FALL_SPEED = 3.0;
  /** Fraction of cyclic authority available at zero collective. */
  private static final double BASE_CYCLIC_AUTHORITY = 0.6;
  /** Vertical drag per tick, keeps climb and descent rates bounded. */
  private static final double VERTICAL_DRAG = 0.98;

  /** Smoothed cyclic tilt, in degrees. */
  private float cyclicPitch;
  private float cyclicRoll;

  public HelicopterEntity(EntityType<? extends HelicopterEntity> type, Level level) {
    super(type, level);
  }

  // region flight

  @Override
  protected void updateFlight() {
    AircraftInput input = getInput();

    updateThrottle(THROTTLE_RATE);

    boolean powered = hasPower();
    Vec3 velocity = getDeltaMovement();

    updateAttitude(input, powered);

    if (powered) {
      velocity = applyRotorThrust(velocity, input);
    } else {
      velocity = applyFreeFall(velocity);
    }

    velocity = applyDrag(velocity, input.brake());
    setDeltaMovement(clampSpeed(velocity));
  }

  // endregion

  // region body

  /** Yaw turns the body; the cyclic moves toward a smoothed tilt that drives attitude and thrust. */
  private void updateAttitude(AircraftInput input, boolean powered) {
    // Without rotor power the body still reacts to input, but sluggishly.
    float authority = powered ? 1.0F : 0.25F;

    float yawRate = spec().yawRate() * authority;
    // Yaw is not wrapped here; the wrap at the end of updateAttitude covers it.
    setYRot(getYRot() + input.yawAxis() * yawRate);

    // Target tilt follows stick position directly, so releasing the stick eases the cyclic back to
    // zero at the pitch rate.
    cyclicPitch = approach(cyclicPitch, input.pitchAxis() * MAX_CYCLIC_TILT, spec().pitchRate() * authority);
    cyclicRoll = approach(cyclicRoll, input.rollAxis() * MAX_CYCLIC_TILT, spec().rollRate() * authority);

    setXRot(cyclicPitch);
    setRoll(cyclicRoll);
    setYRot(Mth.wrapDegrees(getYRot()));
  }

  // endregion

  // region forces

  /**
   * Vertical lift from the collective fights gravity; the cyclic tilt pushes the
   * helicopter horizontally. While braking there is no horizontal push.
   */
  private Vec3 applyRotorThrust(Vec3 velocity, AircraftInput input) {
    float collective = getThrottle();

    double lift = collective * 2.0 * spec().liftPower();
    // At zero collective vertical acceleration is -0.055, the same as free fall; hover needs
    // collective times 2 times liftPower to equal 0.055.
    double verticalAccel = lift - GRAVITY;

    // Cyclic authority grows with the collective.
    double tiltStrength = spec().thrust() * speedMultiplier()
        * (BASE_CYCLIC_AUTHORITY + (1.0 - BASE_CYCLIC_AUTHORITY) * collective);

    double forwardPush = (cyclicPitch / MAX_CYCLIC_TILT) * tiltStrength;
    // Negated so a positive roll pushes toward negative local x.
    double lateralPush = (-cyclicRoll / MAX_CYCLIC_TILT) * tiltStrength;

    if (input.brake()) {
      // No cyclic push while braking; drag sheds the speed.
      forwardPush = 0.0;
      lateralPush = 0.0;
    }

    Vec3 push = toWorldSpaceFlat(new Vec3(lateralPush, 0.0, forwardPush));
    // Vertical lift is added straight to y, so cyclic tilt never reduces lift.
    return velocity.add(push.x, verticalAccel, push.z);
  }

  /** Without rotor power only gravity acts. */
  private Vec3 applyFreeFall(Vec3 velocity) {
    return velocity.add(0.0, -GRAVITY, 0.0);
  }

  // endregion

  // region drag + limits

  private Vec3 applyDrag(Vec3 velocity, boolean braking) {
    // Braking only strengthens horizontal drag; vertical drag is unchanged.
    double horizontalDrag = braking ? spec().drag() * 0.9 : spec().drag();
    return new Vec3(velocity.x * horizontalDrag, velocity.y * VERTICAL_DRAG,
        velocity.z * horizontalDrag);
  }

  private Vec3 clampSpeed(Vec3 velocity) {
    double maxSpeed = spec().maxSpeed() * speedMultiplier();

    double horizontal = velocity.horizontalDistance();
    // Only horizontal speed is capped against top speed; climb and descent are limited separately
    // below.
    if (horizontal > maxSpeed) {
      double scale = maxSpeed / horizontal;
      velocity = new Vec3(velocity.x * scale, velocity.y, velocity.z * scale);
    }

    // Climb is capped at 45 percent of top speed, descent at 3 blocks/tick.
    return new Vec3(velocity.x, Mth.clamp(velocity.y, -FREE_FALL_SPEED, maxSpeed * CLIMB_FRACTION),
        velocity.z);
  }

  // endregion

  private static float approach(float current, float target, float step) {
    if (current < target) return Math.min(target, current + step);
    return Math.max(target, current - step);
  }

  /** Current smoothed cyclic pitch, in degrees. */
  public float getCyclicPitch() {
    return cyclicPitch;
  }
}

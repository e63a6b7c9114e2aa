package com.valreren.aerial.entity.airplane;

import com.valreren.aerial.entity.aircraft.AbstractAircraft;
import com.valreren.aerial.entity.aircraft.AircraftInput;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A fixed-wing aircraft: thrust along the nose, wing lift and stalls. No hovering,
 * sideways flying or vertical takeoff.
 */
public class AirplaneEntity extends AbstractAircraft {

  /** Throttle change rate per tick. */
  private static final float THROTTLE_RATE = 0.02F;
  /** Attitude limits, in degrees. */
  private static final float MAX_PITCH = 55.0F;
  /**
   * Roll limit in degrees, also the divisor that turns current roll into a bank-turn fraction.
   */
  private static final float MAX_ROLL = 60.0F;
  /** Speed (blocks/tick) at which the controls reach full authority. */
  private static final double FULL_AUTHORITY_SPEED = 0.6;
  /** How strongly the wings turn the velocity towards the nose each tick. */
  private static final double WING_GRIP = 0.15;
  /** Multiplier on the gravity component along the nose while diving. */
  private static final double DIVE_ACCELERATION = 1.5;
  /** Extra top speed, as a fraction, granted by a straight-down dive. */
  private static final double DIVE_SPEED_BONUS = 0.9;
  /** Rolling resistance on the ground. */
  private static final double ROLLING_FRICTION = 0.995;
  /**
   * Stronger ground friction used while the brake is held.
   */
  private static final double BRAKE_FRICTION = 0.85;

  public AirplaneEntity(EntityType<? extends AirplaneEntity> type, Level level) {
    super(type, level);
  }

  // region flight

  @Override
  protected void updateFlight() {
    AircraftInput input = getInput();

    // The throttle moves first, so this tick's thrust and climb offset already use the new
    // setting.
    updateThrottle(THROTTLE_RATE);

    Vec3 velocity = getDeltaMovement();
    // Airspeed is read before any force is applied, so authority, stall and the nose alignment all
    // use the speed at the start of the tick.
    double airspeed = velocity.length();
    boolean grounded = onGround();

    updateAttitude(input, airspeed, grounded);

    velocity = applyThrust(velocity);
    velocity = applyWings(velocity, airspeed, grounded);
    velocity = applyDrag(velocity, input, grounded);
    setDeltaMovement(clampSpeed(velocity));
  }

  // endregion

  // region state

  /**
   * Control authority ramps in with airspeed, so a slow plane barely responds.
   * On the ground the nose cannot point up, roll levels out and the plane steers by yaw.
   */
  private void updateAttitude(AircraftInput input, double airspeed, boolean grounded) {
    // Example: at 0.3 blocks/tick authority is 0.3 / 0.6 = 0.5, so every control input and bank
    // turn acts at half strength.
    float authority = (float) Mth.clamp(airspeed / FULL_AUTHORITY_SPEED, 0.0, 1.0);

    float pitchInput = input.pitchAxis();
    if (pitchInput != 0.0F) {
      setXRot(Mth.clamp(getXRot() + pitchInput * spec().pitchRate() * authority, -MAX_PITCH, MAX_PITCH));
    } else {
      // Trim: without elevator input the nose returns to level, quickly on the ground.
      setXRot(approach(getXRot(), 0.0F, spec().pitchRate() * (grounded ? 1.0F : 0.25F * authority)));
    }

    if (grounded) {
      // Negative pitch is nose up, so this only removes nose-down pitch while grounded and allows
      // rotation for takeoff.
      setXRot(Math.min(getXRot(), 0.0F));
      setRoll(approach(getRoll(), 0.0F, spec().rollRate() * 2.0F));
      setYRot(Mth.wrapDegrees(getYRot()
          + input.yawAxis() * spec().yawRate() * 2.0F * authority));
      return;
    }

    float rollInput = input.rollAxis();
    if (rollInput != 0.0F) {
      setRoll(Mth.clamp(getRoll() + rollInput * spec().rollRate() * authority, -MAX_ROLL, MAX_ROLL));
    } else {
      setRoll(approach(getRoll(), 0.0F, spec().rollRate() * 0.4F * authority));
    }

    // Banking turns the plane, on top of the rudder input.
    float bankTurn = (getRoll() / MAX_ROLL) * spec().yawRate() * 2.5F;
    setYRot(Mth.wrapDegrees(
        getYRot() + (input.yawAxis() * spec().yawRate() + bankTurn) * authority));
  }

  // endregion

  // region forces

  /** Thrust along the nose axis; without power there is no thrust. */
  private Vec3 applyThrust(Vec3 velocity) {
    if (!hasPower()) return velocity;

    double power = spec().thrust() * getThrottle() * speedMultiplier();
    return velocity.add(forward().scale(power));
  }

  // endregion

  // region wings

  /**
   * The wing model: velocity is turned a fixed fraction towards the nose, then
   * lift along the wing's up axis and weight are added. Below stall speed the
   * wings lose effectiveness in proportion to airspeed.
   */
  private Vec3 applyWings(Vec3 velocity, double airspeed, boolean grounded) {
    // In this model negative pitch is nose up, so a raised nose on the ground lets the wings work
    // and the plane can lift off.
    if (grounded && getXRot() >= 0.0F) {
      // On the ground with the nose not raised: no lift and no upward motion.
      return new Vec3(velocity.x, Math.min(velocity.y, 0.0), velocity.z);
    }

    double stall = spec().stallSpeed();
    // A stall speed of zero or less means the wings never lose effectiveness.
    double effectiveness = stall <= 0.0 ? 1.0 : Mth.clamp(airspeed / stall, 0.0, 1.0);

    Vec3 alongNose = forward().scale(airspeed);
    // Only velocity direction is pulled toward the nose; the target has the current airspeed, so
    // this step alone does not add speed.
    velocity = velocity.add(alongNose.subtract(velocity).scale(WING_GRIP * effectiveness));

    double lift = spec().liftPower() * effectiveness;
    return velocity.add(wingUpAxis().scale(lift)).add(weight());
  }

  /**
   * Gravity, with an extra pull along the nose while diving. When climbing with
   * power, the throttle offsets the part of gravity that acts along the nose.
   */
  private Vec3 weight() {
    Vec3 gravity = new Vec3(0.0, -GRAVITY, 0.0);
    Vec3 nose = forward();
    double alongNose = gravity.dot(nose);                    // > 0: diving

    if (alongNose > 0.0) {
      // Dive: gravity accelerates the plane along its nose.
      return gravity.add(nose.scale(alongNose * DIVE_ACCELERATION));
    }

    if (!hasPower()) return gravity;                          // no engine power
    // alongNose is zero or negative here, so this adds up to the full nose component of gravity
    // back at full throttle.
    return gravity.subtract(nose.scale(alongNose * getThrottle())); // throttle offsets climb loss
  }

  // endregion

  // region drag + limits

  /** How much of the nose vector points down, in [0, 1]. */
  private double diveFraction() {
    return Math.max(0.0, -forward().y);
  }

  private Vec3 applyDrag(Vec3 velocity, AircraftInput input, boolean grounded) {
    double drag = spec().drag();
    if (grounded) {
      drag *= input.brake() ? BRAKE_FRICTION : ROLLING_FRICTION;
    } else if (input.brake()) {
      drag *= 0.96; // airbrake, weaker than ground friction
    }
    // Vertical speed always gets a fixed 0.985 damping, independent of the spec drag and the
    // brake.
    return velocity.multiply(drag, 0.985, drag);
  }

  private Vec3 clampSpeed(Vec3 velocity) {
    // Example: a straight-down dive has diveFraction 1, so top speed rises by 90 percent.
    double maxSpeed = spec().maxSpeed() * speedMultiplier()
        * (1.0 + DIVE_SPEED_BONUS * diveFraction());
    double speed = velocity.length();
    if (speed > maxSpeed) velocity = velocity.scale(maxSpeed / speed);
    return velocity;
  }

  // endregion

  private static float approach(float current, float target, float step) {
    if (current < target) return Math.min(target, current + step);
    return Math.max(target, current - step);
  }
}

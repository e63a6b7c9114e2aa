/*
 * Carries one tick of held flight controls as nine flags, packs them into one int mask and back,
 * and turns each opposing key pair into a signed axis of −1, 0 or +1. pack sets one bit per flag,
 * bits 0 to 8, and unpack reads those same bits, so unpack(pack()) rebuilds an equal record.
 */
package com.valreren.aerial.entity.aircraft;

public record AircraftInput(
	boolean pitchDown, boolean pitchUp,     // nose down / nose up
	boolean rollLeft, boolean rollRight,         // bank
	boolean yawLeft, boolean yawRight,           // yaw
	boolean powerUp, boolean powerDown,     // collective or throttle
	boolean brake) {
	public static final AircraftInput NONE =
		new AircraftInput(false, false, false, false, false, false, false, false, false);

	/**
	 * One bit per flag in field order; unpack tests only these nine bits, so any higher bits in an
	 * incoming mask are ignored.
	 */
	private static final int PITCH_DOWN = 1;
	private static final int PITCH_UP = 1 << 1;
	private static final int ROLL_LEFT = 1 << 2;
	private static final int ROLL_RIGHT = 1 << 3;
	private static final int YAW_LEFT = 1 << 4;
	private static final int YAW_RIGHT = 1 << 5;
	private static final int POWER_UP = 1 << 6;
	private static final int POWER_DOWN = 1 << 7;
	private static final int BRAKE = 1 << 8;

	public int pack() {
		int flags = 0;
		flags |= pitchDown ? PITCH_DOWN : 0;
		flags |= pitchUp ? PITCH_UP : 0;
		flags |= rollLeft ? ROLL_LEFT : 0;
		flags |= rollRight ? ROLL_RIGHT : 0;
		flags |= yawLeft ? YAW_LEFT : 0;
		flags |= yawRight ? YAW_RIGHT : 0;
		flags |= powerUp ? POWER_UP : 0;
		flags |= powerDown ? POWER_DOWN : 0;
		flags |= brake ? BRAKE : 0;
		return flags;
	}

	public static AircraftInput unpack(int flags) {
		return new AircraftInput(
			(flags & PITCH_DOWN) != 0,
			(flags & PITCH_UP) != 0,
			(flags & ROLL_LEFT) != 0,
			(flags & ROLL_RIGHT) != 0,
			(flags & YAW_LEFT) != 0,
			(flags & YAW_RIGHT) != 0,
			(flags & POWER_UP) != 0,
			(flags & POWER_DOWN) != 0,
			(flags & BRAKE) != 0
		);
	}

	/**
	 * Holding both keys cancels out: rollLeft and rollRight both true gives 1 − 1 = 0.
	 */
	public float rollAxis() {
		// right (+) vs left (−)
		return (rollRight ? 1f : 0f) - (rollLeft ? 1f : 0f);
	}

	public float yawAxis() {
		// right (+) vs left (−)
		return (yawRight ? 1f : 0f) - (yawLeft ? 1f : 0f);
	}

	public float pitchAxis() {
		// down (+) vs up (−)
		return (pitchDown ? 1f : 0f) - (pitchUp ? 1f : 0f);
	}

	public float powerAxis() {
		// up (+) vs down (−) — collective for helis, throttle for planes
		return (powerUp ? 1f : 0f) - (powerDown ? 1f : 0f);
	}

	/**
	 * True only when all nine flags are false, the same state as NONE.
	 */
	public boolean isIdle() {
		return pack() == 0;
	}
}

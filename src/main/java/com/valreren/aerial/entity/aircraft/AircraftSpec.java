package com.valreren.aerial.entity.aircraft;

/**
 * Immutable blueprint for an aircraft family — physics tuning and cargo
 * capacity. The hull geometry lives in {@link #shape()}; everything here is handling.
 *
 * <p>Seat positions are derived from {@link #seating()} and {@link #cabin()}
 * via {@link AircraftType}, so they can't drift from the hull.
 */
public record AircraftSpec(
	AircraftKind kind,
	AircraftShape shape,
	float hitboxWidth,
	int fuelCapacity,
	float fuelPerTick,
	float maxSpeed,
	float thrust,
	float yawRate,
	float pitchRate,
	float rollRate,
	float liftPower,
	float stallSpeed,
	float drag,
	int cargoSlots,
	float maxIntegrity,
	SeatLayout seating
) {
	/** The shared fuselage dimensions. */
	public Cabin cabin() {
		// The cabin is read from the shape, so handling and geometry cannot disagree about it.
		return shape.cabin();
	}

	/** Total seats, cockpit plus cabin. */
	public int seatCount() {
		return seating.seatCount();
	}

	/** Index of the copilot seat, or {@code -1}. */
	public int copilotSeat() {
		return seating.copilotSeat();
	}

	public boolean hasCopilot() {
		return seating.copilot();
	}

	public boolean hasCargo() {
		return cargoSlots > 0;
	}

	public boolean isHelicopter() {
		return kind == AircraftKind.HELICOPTER;
	}

	/**
	 * Entity hitbox height in blocks — the top of the whole structure, not the cabin alone.
	 */
	public float hitboxHeight() {
		// At 16 px per block, the light helicopter's 45 px structure top gives a hitbox height of
		// 2.8125 blocks.
		return shape.structureTop() / 16f;
	}

	/** Cabin floor height in blocks. */
	public float cabinFloor() {
		return cabin().floorBlocks();
	}

}

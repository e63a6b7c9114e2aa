/*
 * Registers each aircraft family as a constant holding one AircraftSpec, and at construction
 * derives its seat anchors and lowercase id from it. Seats come from SeatLayout.seatsIn on the
 * spec's cabin, which throws IllegalArgumentException when the seats don't fit. Because that runs
 * in the enum constructor, a layout too big for its cabin makes AircraftType fail to initialise.
 * Spec arguments are positional, in AircraftSpec's record order.
 */
package com.valreren.aerial.entity.aircraft;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.phys.Vec3;

/**
 * The registered aircraft families. {@link #id()} is the lowercased constant name.
 *
 * <p>Seats are derived from each spec's cabin and seating, so changing either
 * moves the seats with it.
 */
public enum AircraftType {
	// ---- helicopters ----
	LIGHT_HELICOPTER(new AircraftSpec(
		AircraftKind.HELICOPTER,
		new AircraftShape.Helicopter(
			new Cabin(7f, 32f, 26f, 40f, 0),
			14f, 40f, 48f, false, false, false
		),
		2.4f, 8_000, 0.90f, 1.05f, 0.054f, 3.4f, 2.2f, 3.0f, 0.060f, 0f, 0.955f, 0, 40,
		new SeatLayout(2, 0, 1, false)
	)),
	/**
	 * Seat trace: the cabin front and rear are ±30 px, or ±1.875 blocks. The pilot sits at z =
	 * 1.325 on the centreline, and the two rows of two passengers sit at z = 0.475 and −0.375 with
	 * x = ±0.5625, all at floor height 0.5.
	 */
	UTILITY_HELICOPTER(new AircraftSpec(
		AircraftKind.HELICOPTER,
		new AircraftShape.Helicopter(
			new Cabin(8f, 36f, 28f, 60f, 0),
			14f, 48f, 60f, false, false, false
		),
		3.2f, 16_000, 1.60f, 0.90f, 0.042f, 2.4f, 1.8f, 2.2f, 0.058f, 0f, 0.960f, 18, 70,
		new SeatLayout(1, 4, 2, false)
	)),
	/**
	 * Boom length is 0 here, but tandem rotors make tailLength 104 × 0.12 = 12.48 px instead.
	 */
	TRANSPORT_HELICOPTER(new AircraftSpec(
		AircraftKind.HELICOPTER,
		new AircraftShape.Helicopter(
			new Cabin(12f, 44f, 34f, 104f, 0),
			18f, 0, 56f, true, true, true
		),
		4.6f, 40_000, 3.40f, 0.78f, 0.030f, 1.5f, 1.2f, 1.4f, 0.056f, 0f, 0.968f, 9, 140,
		new SeatLayout(2, 10, 2, true)
	)),
	CARGO_HELICOPTER(new AircraftSpec(
		AircraftKind.HELICOPTER,
		new AircraftShape.Helicopter(
			new Cabin(12f, 44f, 32f, 88f, 0),
			18f, 52f, 68f, false, true, true
		),
		4.4f, 32_000, 3.00f, 0.74f, 0.028f, 1.4f, 1.1f, 1.3f, 0.056f, 0f, 0.968f, 36, 130,
		new SeatLayout(2, 1, 1, true)
	)),
	// ---- airplanes ----
	LIGHT_AIRPLANE(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(12f, 26f, 26f, 40f, 2f),
			26f, 44f, 88f, 18f, 0, 32f, 18f,
			1, false, true
		),
		3.0f, 10_000, 1.00f, 1.35f, 0.020f, 1.7f, 2.6f, 5.5f, 0.058f, 0.32f, 0.988f, 0, 45,
		new SeatLayout(2, 0, 1, false)
	)),
	PRIVATE_AIRPLANE(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(14f, 34f, 28f, 68f, 2f),
			30f, 52f, 92f, 16f, 6f, 34f, 24f,
			2, true, false
		),
		4.0f, 22_000, 1.90f, 1.85f, 0.024f, 1.4f, 2.0f, 4.4f, 0.057f, 0.42f, 0.990f, 9, 80,
		new SeatLayout(2, 4, 2, true)
	)),
	CARGO_AIRPLANE(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(18f, 46f, 34f, 108f, 4f),
			30f, 60f, 150f, 26f, 2f, 52f, 34f,
			4, false, true
		),
		5.6f, 48_000, 4.00f, 1.55f, 0.014f, 0.9f, 1.2f, 2.4f, 0.056f, 0.48f, 0.992f, 54, 180,
		new SeatLayout(2, 2, 2, true)
	)),
	/**
	 * Ten rows of three: the even spread would be 8.7 / 9 ≈ 0.97 blocks, so the pitch caps at 0.85
	 * and the last row sits at −3.8, inside the −5.25 rear.
	 */
	AIRLINER(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(18f, 46f, 34f, 168f, 0),
			26f, 48f, 168f, 26f, 12f, 56f, 40f,
			2, true, false
		),
		7.0f, 80_000, 5.60f, 2.35f, 0.013f, 0.7f, 0.9f, 1.8f, 0.056f, 0.60f, 0.994f, 9, 220,
		new SeatLayout(2, 30, 3, true)
	)),
	REGIONAL_AIRPLANE(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(16f, 36f, 30f, 116f, 0),
			26f, 48f, 124f, 20f, 4f, 44f, 30f,
			2, false, true
		),
		5.4f, 44_000, 3.20f, 2.00f, 0.018f, 1.0f, 1.4f, 2.9f, 0.057f, 0.50f, 0.992f, 9, 150,
		new SeatLayout(2, 12, 2, true)
	)),
	STOL_AIRPLANE(new AircraftSpec(
		AircraftKind.AIRPLANE,
		new AircraftShape.Airplane(
			new Cabin(16f, 30f, 28f, 60f, 2f),
			24f, 46f, 104f, 24f, 0, 38f, 26f,
			1, false, true
		),
		3.6f, 14_000, 1.10f, 1.20f, 0.026f, 1.9f, 3.0f, 4.0f, 0.062f, 0.18f, 0.984f, 18, 70,
		new SeatLayout(1, 4, 2, false)
	));

	private final AircraftSpec spec;
	/** Seat anchors, cockpit first, in blocks relative to the entity origin. */
	private final List<Vec3> seats;
	/**
	 * Lowercased with Locale.ROOT so the id, for example "airliner", doesn't change with the
	 * default locale.
	 */
	private final String id;

	AircraftType(AircraftSpec spec) {
		this.spec = spec;
		// The list comes from List.copyOf, so it is unmodifiable and is shared by every seats()
		// caller.
		this.seats = spec.seating().seatsIn(spec.cabin());
		this.id = name().toLowerCase(Locale.ROOT);
	}

	public AircraftSpec spec() {
		return spec;
	}

	public List<Vec3> seats() {
		return seats;
	}

	public String id() {
		return id;
	}
}

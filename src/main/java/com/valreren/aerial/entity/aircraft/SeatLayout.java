package com.valreren.aerial.entity.aircraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Seat anchors derived from the airframe instead of a literal array: one or two
 * cockpit seats at the nose, then {@link #passengers} passengers in rows of
 * {@link #columns} abreast behind them.
 *
 * <p>Cockpit seats come first; passengers follow row by row. With
 * {@link #copilot}, index 1 is the copilot seat — see {@link #copilotSeat()}.
 */
public record SeatLayout(
	/** Pilot seats, 1 or 2, at the nose-most row facing forward. */
	int cockpitSeats,
	/** Passenger / operator seats behind the crew, 0 for cargo craft. */
	int passengers,
	/** Passenger seats abreast; ignored when {@code passengers} is 0. */
	int columns,
	/** Whether the second cockpit seat is a copilot seat. */
	boolean copilot
) {
	/** Half the width one seated occupant needs, in blocks. */
	private static final double OCCUPANT_HALF_WIDTH = 0.32;
	/** Widest passenger row pitch, in blocks. */
	private static final double MAX_ROW_PITCH = 0.85;
	/** Tightest passenger row pitch allowed, in blocks. */
	private static final double MIN_ROW_PITCH = 0.55;
	/** Gap kept between the cabin front and the crew row, in blocks. */
	private static final double PANEL_CLEARANCE = 0.55;
	/** Gap kept between the aft bulkhead and the last passenger row, in blocks. */
	private static final double BULKHEAD_CLEARANCE = 0.4;

	/**
	 * Negative passenger counts are not rejected. With passengers of 0, columns can be anything.
	 */
	public SeatLayout {
		if (cockpitSeats < 1 || cockpitSeats > 2) {
			throw new IllegalArgumentException("An aircraft has one or two cockpit seats, not " + cockpitSeats);
		}
		if (copilot && cockpitSeats < 2) {
			throw new IllegalArgumentException("A copilot needs a second cockpit seat");
		}
		if (passengers > 0 && columns < 1) {
			throw new IllegalArgumentException("Passenger seats need at least one column");
		}
	}

	public int seatCount() {
		return cockpitSeats + passengers;
	}

	/** Index of the copilot seat, or {@code -1}. */
	public int copilotSeat() {
		// The copilot can only be index 1, because the constructor requires two cockpit seats when
		// copilot is set.
		return copilot ? 1 : -1;
	}

	/**
	 * Lays the seats out in the given cabin, in blocks relative to the entity origin.
	 *
	 * @throws IllegalArgumentException if the seats can't be arranged: too many
	 *     rows for the cabin length, too many columns for its width, or seats
	 *     that would fall outside the cabin.
	 */
	public List<Vec3> seatsIn(Cabin cabin) {
		// Every value below is converted from pixels to blocks at 16 px per block.
		double halfWidth = cabin.halfWidth() / 16.0;
		double front = cabin.front() / 16.0;
		double rear = cabin.rear() / 16.0;
		double y = cabin.floorBlocks();
		var seats = new ArrayList<Vec3>(seatCount());

		// The crew row sits at the nose; a single seat sits dead on the centreline.
		double crewZ = front - PANEL_CLEARANCE;
		for (double x : columnPositions(cockpitSeats, halfWidth)) {
			seats.add(new Vec3(x, y, crewZ));
		}

		if (passengers == 0) {
			// For crew-only layouts, this still checks that the crew row lies within the cabin.
			requireInside(cabin, crewZ, crewZ);
			return List.copyOf(seats);
		}

		// This is ceiling division, so a partial last row still counts as a row. Example: 30
		// passengers in 3 columns gives 10 rows, and 4 in 2 gives 2.
		int rows = (passengers + columns - 1) / columns;
		// Rows start one maximum pitch behind the crew and are spread evenly toward
		// the aft bulkhead clearance, never further apart than MAX_ROW_PITCH.
		double firstRow = crewZ - MAX_ROW_PITCH;
		double lastRow = rear + BULKHEAD_CLEARANCE;
		// A single row needs no pitch. Otherwise the even spread is capped at MAX_ROW_PITCH, so
		// short layouts stay compact toward the front instead of filling the cabin.
		double rowPitch = rows > 1 ? Math.min(MAX_ROW_PITCH, (firstRow - lastRow) / (rows - 1)) : 0;
		if (rows > 1 && rowPitch < MIN_ROW_PITCH) {
			throw new IllegalArgumentException(
				"Cabin is too short for " + rows + " rows: row pitch would be "
					+ String.format("%.2f", rowPitch) + " blocks"
			);
		}
		// The aftmost row must still lie at or ahead of the cabin rear.
		requireInside(cabin, crewZ, firstRow - rowPitch * (rows - 1));

		int placed = 0;
		for (int r = 0; r < rows; r++) {
			// Only the last row can be partial, and its seats are centred across the full width.
			int inRow = Math.min(columns, passengers - placed);
			double z = firstRow - r * rowPitch;
			for (double x : columnPositions(inRow, halfWidth)) {
				seats.add(new Vec3(x, y, z));
			}
			placed += inRow;
		}
		return List.copyOf(seats);
	}

	/** Seat-centre x positions for {@code count} abreast inside a {@code ±halfWidth} cabin. */
	private static double[] columnPositions(int count, double halfWidth) {
		// The cabin width is split into equal slices and each seat is centred in its slice.
		// Example: a 1.125-block half width with 2 seats gives slices of 1.125 and seats at
		// ±0.5625.
		double slice = halfWidth * 2 / count;
		// Each slice must be at least 0.64 blocks, twice OCCUPANT_HALF_WIDTH.
		if (slice < OCCUPANT_HALF_WIDTH * 2) {
			throw new IllegalArgumentException(
				"Cabin is too narrow for " + count + " abreast: each seat gets "
					+ String.format("%.2f", slice) + " blocks"
			);
		}
		double[] positions = new double[count];
		for (int i = 0; i < count; i++) {
			positions[i] = -halfWidth + slice * (i + 0.5);
		}
		return positions;
	}

	private static void requireInside(Cabin cabin, double foremostZ, double aftmostZ) {
		double front = cabin.front() / 16.0;
		double rear = cabin.rear() / 16.0;
		// Z decreases toward the tail, so the foremost seat must not pass the front and the
		// aftmost must not pass the rear.
		if (foremostZ > front || aftmostZ < rear) {
			throw new IllegalArgumentException(
				"Seats fall outside the cabin: " + aftmostZ + ".." + foremostZ
					+ " is not inside " + rear + ".." + front
			);
		}
	}
}

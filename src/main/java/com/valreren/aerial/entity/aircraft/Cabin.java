package com.valreren.aerial.entity.aircraft;

/**
 * The shared fuselage: the volume a player occupies plus the panels skinning
 * it. Seat placement and the exterior shape are measured against this one definition.
 *
 * <p>Coordinates are model pixels along local +Z (forward).
 */
public record Cabin(
	/** Floor height above the entity origin, in pixels. */
	float floor,
	/** Interior width, wall to wall. */
	float width,
	/** Interior height from floor to ceiling. A seated player needs at least {@link #MIN_HEIGHT}. */
	float height,
	/** Fore-aft length of the occupied volume. */
	float length,
	/** Z of the cabin's centre along the airframe axis, in pixels. */
	float centerZ
) {
	/** Thickness of the skin panels, in pixels. */
	public static final float PANEL = 3f;

	/** Minimum interior height for a seated player, in pixels. */
	public static final float MIN_HEIGHT = 24f;

	/**
	 * The check runs in the compact constructor, so no Cabin shorter than MIN_HEIGHT can exist.
	 */
	public Cabin {
		if (height < MIN_HEIGHT) {
			throw new IllegalArgumentException(
				"Cabin is only " + height + "px tall; a seated player needs " + MIN_HEIGHT
			);
		}
	}

	public float halfWidth() {
		return width / 2f;
	}

	/** Z of the forward (nose-side) cabin panel. */
	public float front() {
		// +Z points toward the nose, so the front is half a length ahead of centerZ.
		return centerZ + length / 2f;
	}

	/** Z of the aft (tail-side) cabin panel. */
	public float rear() {
		return centerZ - length / 2f;
	}

	public float ceiling() {
		return floor + height;
	}

	/** Exterior roof: one panel of skin above the ceiling. */
	public float exteriorTop() {
		// Example: floor 7, height 26 and a 3 px panel put the exterior top at 36 px.
		return ceiling() + PANEL;
	}

	/** Exterior belly: one panel of skin below the floor. */
	public float exteriorBottom() {
		return floor - PANEL;
	}

	/** Exterior halfwidth: one panel of skin beyond each wall. */
	public float exteriorHalfWidth() {
		return halfWidth() + PANEL;
	}

	/** Floor height in blocks. */
	public float floorBlocks() {
		return floor / 16f;
	}
}

package com.valreren.aerial.entity.aircraft;

/**
 * The exterior silhouette of an aircraft, derived wholly from its {@link Cabin}
 * and a handful of style dimensions.
 *
 * <p>All lengths are in pixels unless suffixed {@code Blocks}, at 16 px/block.
 */
public sealed interface AircraftShape permits AircraftShape.Helicopter, AircraftShape.Airplane {
    Cabin cabin();

    /** Topmost exterior point, at or above {@code cabin().exteriorTop()}, in pixels. */
    float structureTop();

    /** Nose length beyond the cabin front. */
    float noseLength();

    /** Tail length beyond the cabin rear. */
    float tailLength();

    /** Tip of the nose, in pixels along +Z from the entity origin. */
    default float noseTip() {
        // Example: the light helicopter's cabin front is 0 + 40/2 = 20, so with a 14 px nose the
        // tip is at 34.
        return cabin().front() + noseLength();
    }

    /** End of the tail, in pixels along Z. */
    default float tailEnd() {
        // Z decreases toward the tail, so the tail length is subtracted from the cabin rear.
        return cabin().rear() - tailLength();
    }

    /**
     * Height of the roof engine deck above a helicopter's cabin exterior, in pixels.
     */
    float ENGINE_DECK = 9f;

    /**
     * A helicopter: cabin at the middle, tail boom or clamshell ramp at the
     * rear, skids or wheeled gear below, a roof engine deck, and a rotor.
     *
     * @param rotorRadius     blade span in pixels
     * @param boomLength      remaining tail length after the cabin rear; {@code 0} means none
     * @param tandemRotors    twin tandem rotors
     * @param wheeledGear     tricycle wheels instead of skids
     * @param cargoRamp       clamshell doors carrying the ramp plate
     */
    record Helicopter(
        Cabin cabin,
        float noseLength,
        float boomLength,
        float rotorRadius,
        boolean tandemRotors,
        boolean wheeledGear,
        boolean cargoRamp
    ) implements AircraftShape {
        @Override
        public float structureTop() {
            // The engine deck always sits on the roof, so a helicopter stands ENGINE_DECK taller
            // than its cabin exterior. Example: the light helicopter gives 7 + 26 + 3 + 9 = 45 px.
            return cabin.exteriorTop() + ENGINE_DECK;
        }

        /**
         * The transport helicopter has a 104 px cabin, so its tail is 104 × 0.12 = 12.48 px, and
         * its boomLength of 0 is never read.
         */
        @Override
        public float tailLength() {
            // Tandem aircraft have no boom: the tail section is a fixed share of the cabin length.
            return tandemRotors ? cabin.length() * 0.12f : boomLength;
        }

        /** Top of the rotor mast, in pixels above the entity origin. */
        public float mastTop() {
            // Tandem rotors get a taller mast: 11 px above the structure top instead of 5.
            return structureTop() + (tandemRotors ? 11f : 5f);
        }
    }

    /**
     * A fixed-wing aircraft: cabin at the middle, cone nose, tapered tail with
     * a fin, and a wing pair carrying the engine nacelles.
     *
     * @param wingSpan        tip-to-tip span in pixels
     * @param wingChord       leading-to-trailing edge length in pixels
     * @param wingSweep       how far the tips sweep aft of the roots, in pixels
     * @param tailSpan        horizontal-stabiliser span in pixels
     * @param finHeight       vertical-fin height above the stabiliser centreline
     * @param engineCount     nacelles under the wings
     * @param jetEngines      cylinder-and-cone turbine pods, else radial piston cowls
     * @param highWing        wing above the cabin; otherwise below
     */
    record Airplane(
        Cabin cabin,
        float noseLength,
        float tailLength,
        float wingSpan,
        float wingChord,
        float wingSweep,
        float tailSpan,
        float finHeight,
        int engineCount,
        boolean jetEngines,
        boolean highWing
    ) implements AircraftShape {
        /**
         * The wings sit at or below the roof (see wingHeight), so nothing rises above exteriorTop.
         */
        @Override
        public float structureTop() {
            // A fixed-wing aircraft's highest point is its roof.
            return cabin.exteriorTop();
        }

        /** Height of the wing plane, in pixels. */
        public float wingHeight() {
            // The wing plane sits 1 px below either the exterior roof or the exterior belly.
            return highWing ? cabin.exteriorTop() - 1f : cabin.exteriorBottom() - 1f;
        }
    }
}

/*
 * Checks the aircraft rules that need no running world apart from one mod load: seat positions
 * that SeatLayout computes in a Cabin, the argument checks that refuse layouts and cabins, shape
 * heights per type, and AircraftInput packing and axes.
 */
package com.valreren.aerial.aircraft;

import static com.valreren.aerial.entity.aircraft.AircraftType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.valreren.aerial.entity.aircraft.AircraftInput;
import com.valreren.aerial.entity.aircraft.AircraftShape;
import com.valreren.aerial.entity.aircraft.Cabin;
import com.valreren.aerial.entity.aircraft.SeatLayout;
import com.valreren.aerial.registry.ModEntities;
import java.util.List;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class AircraftRulesTest {
    /**
     * Passes only if the action throws IllegalArgumentException whose message contains the
     * fragment; any other exception fails inside assertThrows.
     */
    static void refuses(String messagePart, Executable action) {
        assertTrue(assertThrows(IllegalArgumentException.class, action).getMessage().contains(messagePart));
    }

    /**
     * Sizes are compared first, so a short list fails here and not by index; positions then match
     * within a distance of 1e-6, since computed floats rarely land exactly.
     */
    static void seats(List<Vec3> actual, Vec3... expected) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) assertEquals(0, expected[i].distanceTo(actual.get(i)), 1e-6);
    }

    /**
     * Every cabin here keeps 24 as its third argument, the least the constructor accepts, as the
     * 23.9 refusal shows.
     */
    static Cabin cabin(float width, float length) {
        return new Cabin(0, width, 24, length, 0);
    }

    @Test
    void seatLayoutsFillTheCabinOrRefuse() {
        seats(UTILITY_HELICOPTER.seats(), new Vec3(0, 0.5, 1.325), new Vec3(-0.5625, 0.5, 0.475),
                new Vec3(0.5625, 0.5, 0.475), new Vec3(-0.5625, 0.5, -0.375), new Vec3(0.5625, 0.5, -0.375));
        List<Vec3> airliner = AIRLINER.seats();
        // Seat 31 sits 9 × 0.85 = 7.65 behind seat 2, at z = 3.85 - 7.65 = -3.8.
        seats(List.of(airliner.get(1), airliner.get(2), airliner.get(31)), new Vec3(23 / 32.0, 1.125, 4.7),
                new Vec3(-23 / 16.0 * 2 / 3, 1.125, 3.85), new Vec3(23 / 16.0 * 2 / 3, 1.125, 3.85 - 9 * 0.85));
        seats(new SeatLayout(1, 3, 2, false).seatsIn(cabin(32, 60)).subList(3, 4), new Vec3(0, 0, -0.375));

        // A 24-wide cabin refuses three columns where the 32-wide one above fit two.
        refuses("too narrow", () -> new SeatLayout(1, 3, 3, false).seatsIn(cabin(24, 60)));
        refuses("too short", () -> new SeatLayout(1, 8, 1, false).seatsIn(cabin(24, 40)));
        refuses("outside", () -> new SeatLayout(1, 2, 2, false).seatsIn(cabin(24, 20)));
        refuses("outside", () -> new SeatLayout(1, 0, 1, false).seatsIn(cabin(24, 8)));
        refuses("copilot", () -> new SeatLayout(1, 0, 1, true));
        refuses("cockpit", () -> new SeatLayout(3, 0, 1, false));
        refuses("column", () -> new SeatLayout(1, 2, 0, false));
        refuses("24", () -> new Cabin(0, 32, 23.9f, 40, 0));
    }

    @Test
    void shapeHeightsComeFromTheCabin() {
        StandInModLoader.load(Dist.CLIENT);
        var light = (AircraftShape.Helicopter) LIGHT_HELICOPTER.spec().shape();
        var tandem = (AircraftShape.Helicopter) TRANSPORT_HELICOPTER.spec().shape();
        var highWing = (AircraftShape.Airplane) LIGHT_AIRPLANE.spec().shape();
        var lowWing = (AircraftShape.Airplane) PRIVATE_AIRPLANE.spec().shape();
        assertEquals(List.of(45f, 50f, 40f, 34f, 58f, 69f, 41f, 40f, 45f, 10f), List.of(light.structureTop(), light.mastTop(),
                light.tailLength(), light.noseTip(), tandem.structureTop(), tandem.mastTop(), highWing.structureTop(),
                highWing.wingHeight(), lowWing.structureTop(), lowWing.wingHeight()));
        assertEquals(104 * 0.12f, tandem.tailLength());
        // The entity height is the light helicopter's structureTop of 45 divided by 16, that is
        // 2.8125.
        assertEquals(45 / 16f, ModEntities.get(LIGHT_HELICOPTER).getDimensions().height());
    }

    @Test
    void inputPacksToBitsAndGivesAxes() {
        AircraftInput all = new AircraftInput(true, true, true, true, true, true, true, true, true);
        AircraftInput some = new AircraftInput(false, true, false, true, true, false, false, true, true);
        assertEquals(511, all.pack());
        // 0x7E00 sets six bits above the low nine (511 = 2^9 - 1); unpack ignores them, so the
        // round trip still matches.
        assertEquals(some, AircraftInput.unpack(some.pack() | 0x7E00));
        // With every flag set, pitch and power both read 0, so opposing flags cancel.
        assertEquals(List.of(-1f, 1f, -1f, -1f, 0f, 0f), List.of(some.pitchAxis(), some.rollAxis(), some.yawAxis(),
                some.powerAxis(), all.pitchAxis(), all.powerAxis()));
        // 512 sets only bit 9, outside the nine flags, so the input is idle.
        assertTrue(AircraftInput.unpack(512).isIdle());
        assertFalse(some.isIdle());
    }
}

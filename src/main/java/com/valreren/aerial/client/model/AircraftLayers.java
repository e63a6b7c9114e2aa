package com.valreren.aerial.client.model;

import com.valreren.aerial.AerialMod;
import com.valreren.aerial.entity.aircraft.AircraftShape;
import com.valreren.aerial.entity.aircraft.AircraftType;
import com.valreren.aerial.entity.aircraft.Cabin;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.phys.Vec3;

/**
 * Builds the {@link LayerDefinition} for every aircraft type from its declarative shape
 * ({@link AircraftType#spec()}).
 * <p>
 * The glazing is a separate {@value #GLASS} part next to the opaque {@value #BODY} part.
 * Every aircraft type shares one 512x512 texture: horizontal bands give each surface class
 * its own look.
 */
public final class AircraftLayers {

    public static final int TEXTURE_WIDTH = 512;
    public static final int TEXTURE_HEIGHT = 512;

    /** Vertical band (px of texture V) per surface class. */
    private static final float BAND_SIZE = 128;
    private static final int BAND_HULL = 0;      // body shell, tail cone and boom, fairings
    private static final int BAND_PANEL = 128;   // roof, wings, fins, pylons, seats
    private static final int BAND_GLASS = 256;   // glazing
    private static final int BAND_MECHANICAL = 384; // gear, rotors, engines

    public static final String BODY = "body";
    public static final String GLASS = "glass";
    public static final String MAIN_ROTOR = "main_rotor";
    public static final String REAR_ROTOR = "rear_rotor";
    public static final String TAIL_ROTOR = "tail_rotor";
    public static final String GEAR = "gear";
    public static final String SEATS = "seats";

    /** Maximum separate propeller discs (four-engine craft). Engine N spins {@code propeller_N}. */
    public static final int MAX_PROPELLERS = 4;

    /** Floor-to-window-bottom, window height, nose, rotor, canopy and seat sizes (px). */
    private static final float WINDOW_SILL = 9;
    private static final float MAX_WINDOW_HEIGHT = 16;
    private static final float NOSE_HEIGHT = 14;
    private static final float AFT_ROTOR_RISE = 4;
    private static final float CANOPY_LENGTH = 24;
    private static final float SEAT_WIDTH = 8;
    private static final float SEAT_DEPTH = 8;
    private static final float SEAT_CUSHION = 3;
    private static final float SEAT_BACK = 10;

    private static final Map<AircraftType, ModelLayerLocation> LAYERS = new EnumMap<>(AircraftType.class);
    /** Slight deflation so coplanar faces don't Z-fight. */
    private static final CubeDeformation SEAM = new CubeDeformation(-0.05F);

    static {
        for (AircraftType type : AircraftType.values()) {
            LAYERS.put(type, new ModelLayerLocation(AerialMod.id(type.id()), "main"));
        }
    }

    private AircraftLayers() {}

    public static ModelLayerLocation layer(AircraftType type) {
        return LAYERS.get(type);
    }

    public static String propeller(int index) {
        return "propeller_" + index;
    }

    public static LayerDefinition create(AircraftType type) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeListBuilder body = CubeListBuilder.create();
        CubeListBuilder glass = CubeListBuilder.create();
        CubeListBuilder seats = CubeListBuilder.create();

        AircraftShape shape = type.spec().shape();
        if (shape instanceof AircraftShape.Helicopter helicopter) {
            buildHelicopter(root, body, glass, helicopter);
        } else if (shape instanceof AircraftShape.Airplane airplane) {
            buildAirplane(root, body, glass, airplane);
        }
        addSeats(seats, shape.cabin(), type.seats());

        root.addOrReplaceChild(BODY, body, PartPose.ZERO);
        root.addOrReplaceChild(SEATS, seats, PartPose.ZERO);
        root.addOrReplaceChild(GLASS, glass, PartPose.ZERO);

        return LayerDefinition.create(mesh, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    // --- Box helpers -----------------------------------------------------------------------

    /** Box with its corner at (x, bottom, z), growing UP in local space (top = bottom + height). */
    private static void boxUp(CubeListBuilder builder, int band, float x, float bottom, float z,
                              float width, float height, float depth) {
        // Model space has Y pointing down, so the box starts at -(bottom + height) and a positive
        // bottom/height rises above the ground plane; e.g. bottom 2, height 5 spans Y -7 to -2.
        builder.texOffs(0, band).addBox(x, -(bottom + height), z, width, height, depth, SEAM);
    }

    private static void box(CubeListBuilder builder, float x, float y, float z,
                            float width, float height, float depth) {
        builder.texOffs(0, BAND_MECHANICAL).addBox(x, y, z, width, height, depth, SEAM);
    }

    /**
     * Splits an over-long part into shorter boxes stacked along Z, so each box's UV footprint
     * (2 * (width + depth) across, depth + height down) stays inside the texture width and its
     * own 128 px band.
     */
    private static void addLongBox(CubeListBuilder builder, int band, float x, float bottom, float z,
                                   float width, float height, float depth) {
        // Depth is capped so depth + height fits inside one 128 px band with 2 px to spare, and 2
        // * (width + depth) stays within 500 of the 512 px width; the floor of 8 keeps tiny caps
        // from producing many slivers.
        float maxDepth = Math.max(8, Math.min(BAND_SIZE - height - 2, 250 - width));
        // Sections are equal length, so a depth of 100 with a cap of 40 becomes three 33.3 px
        // boxes, not 40 + 40 + 20; zero or negative depth still yields one box.
        int sections = Math.max(1, (int) Math.ceil(depth / maxDepth));
        float section = depth / sections;
        for (int i = 0; i < sections; i++) {
            boxUp(builder, band, x, bottom, z + i * section, width, height, section);
        }
    }

    private static void sideBoxes(CubeListBuilder builder, int band, float x, float bottom, float z,
                                  float width, float height, float depth) {
        addLongBox(builder, band, x, bottom, z, width, height, depth);
        // Mirror of the first wall about X = 0: a wall at x..x+width reappears at -x-width..-x.
        addLongBox(builder, band, -x - width, bottom, z, width, height, depth);
    }

    /**
     * Passenger cabin shell: belly skin, roof over the given span, side walls with a glass band
     * between the lower wall and the strip above the windows, and an aft bulkhead.
     */
    private static void cabinShell(CubeListBuilder body, CubeListBuilder glass, Cabin cabin,
                                   float roofFrom, float roofTo) {
        // Wall and skin thickness, matching the t used by the helicopter and airplane builders so
        // the shells line up.
        float t = Cabin.PANEL;
        float hw = cabin.halfWidth();
        float outer = cabin.width() + 2 * t;

        // Belly skin and the roof segment...
        float cabinLength = cabin.front() - (cabin.rear() - t);
        addLongBox(body, BAND_HULL, -cabin.exteriorHalfWidth(), cabin.exteriorBottom(),
                cabin.rear() - t, outer, t, cabinLength);
        // An empty or inverted span adds no roof, so a canopy as long as the cabin leaves only
        // glass on top.
        if (roofTo > roofFrom) {
            // Airplanes end the roof where the cockpit canopy begins.
            addLongBox(body, BAND_PANEL, -cabin.exteriorHalfWidth(), cabin.ceiling(), roofFrom,
                    outer, t, roofTo - roofFrom);
        }

        // Solid wall up to the window sill, glass above it...
        float windowHeight = windowHeight(cabin);
        sideBoxes(body, BAND_HULL, hw, cabin.floor(), cabin.rear() - t, t, WINDOW_SILL, cabinLength);
        sideBoxes(glass, BAND_GLASS, hw, cabin.floor() + WINDOW_SILL,
                cabin.rear() - t, t, windowHeight, cabinLength);
        // ...and wall between the window top and the roof, if any room is left.
        float sectionTop = cabin.height() - WINDOW_SILL - windowHeight;
        if (sectionTop > 0.01F) {
            sideBoxes(body, BAND_HULL, hw, cabin.floor() + WINDOW_SILL + windowHeight,
                    cabin.rear() - t, t, sectionTop, cabinLength);
        }

        // Bulkhead closing the aft end between floor and roof.
        boxUp(body, BAND_HULL, -hw, cabin.floor(), cabin.rear() - t, cabin.width(), cabin.height(), t);
    }

    private static float windowHeight(Cabin cabin) {
        // Leaves at least 3 px of wall under the roof; a cabin lower than WINDOW_SILL + 3 gives a
        // zero or negative height and so a degenerate glass box.
        return Math.min(MAX_WINDOW_HEIGHT, cabin.height() - WINDOW_SILL - 3);
    }

    /** Per seat a low cushion plus an upright backrest along its rear edge. */
    private static void addSeats(CubeListBuilder builder, Cabin cabin, List<Vec3> seats) {
        for (Vec3 seat : seats) {
            // Seat positions are in blocks; x16 turns them into model pixels, and X is negated
            // because model X runs opposite to the entity's local X.
            float sx = (float) -seat.x * 16F;
            float sz = (float) seat.z * 16F;
            boxUp(builder, BAND_PANEL, sx - SEAT_WIDTH / 2F, cabin.floor(), sz - SEAT_DEPTH / 2F,
                    SEAT_WIDTH, SEAT_CUSHION, SEAT_DEPTH);
            // The backrest is 2 deep and sits just aft of the cushion (its front face meets the
            // cushion's rear edge), rising from the cushion top.
            boxUp(builder, BAND_PANEL, sx - SEAT_WIDTH / 2F, cabin.floor() + SEAT_CUSHION,
                    sz - SEAT_DEPTH / 2F - 2, SEAT_WIDTH, SEAT_BACK, 2);
        }
    }

    // --- Helicopter ------------------------------------------------------------------------

    private static void buildHelicopter(PartDefinition root, CubeListBuilder body, CubeListBuilder glass,
                                        AircraftShape.Helicopter helicopter) {
        Cabin cabin = helicopter.cabin();
        float t = Cabin.PANEL;
        float hw = cabin.halfWidth();
        float front = cabin.front();
        float rear = cabin.rear();

        // Full-length roof from the aft bulkhead to the front; helicopters have no separate glazed
        // canopy.
        cabinShell(body, glass, cabin, cabin.rear() - t, front);

        // Nose: belly skin under a glazed bubble out to the tip.
        float noseLength = helicopter.noseLength();
        boxUp(body, BAND_HULL, -hw, cabin.exteriorBottom(), front, cabin.width(), t, noseLength);
        // Inset 1 px per side and 4 px lower than the cabin so the bubble stays inside the hull
        // walls and belly skin.
        boxUp(glass, BAND_GLASS, -hw + 1, cabin.floor(), front, cabin.width() - 2, cabin.height() - 4, noseLength);

        // Engine housing on the roof.
        addLongBox(body, BAND_PANEL, -hw + 4, cabin.exteriorTop(), rear + 8, cabin.width() - 8, AircraftShape.ENGINE_DECK,
                cabin.length() * 0.5F);

        // Rear cargo ramp below the aft end.
        if (helicopter.cargoRamp()) {
            float rampDrop = 16;
            // The ramp box starts 16 px aft of the shell and overlaps the aft 3 px, so it joins
            // the hull with no gap.
            boxUp(body, BAND_PANEL, -hw + 2, cabin.exteriorBottom() - 1, rear - t - rampDrop,
                    cabin.width() - 4, t, rampDrop + t);
        }

        float deckTop = helicopter.structureTop();
        if (helicopter.tandemRotors()) {
            // Tandem rotors: a pylon under each rotor head, the aft one standing higher; no tail boom.
            boxUp(body, BAND_PANEL, -hw + 6, deckTop, rear + 2, cabin.width() - 12,
                    helicopter.mastTop() + 4 - deckTop - 1, 18);
            boxUp(body, BAND_PANEL, -hw + 8, deckTop, front - 28, cabin.width() - 16,
                    helicopter.mastTop() - deckTop - 1, 16);
        } else {
            buildTailBoom(body, helicopter);
        }

        root.addOrReplaceChild(MAIN_ROTOR, rotorDisc(helicopter.rotorRadius()),
                PartPose.offset(0, -helicopter.mastTop(), helicopter.tandemRotors() ? front - 20 : 0));
        root.addOrReplaceChild(REAR_ROTOR,
                helicopter.tandemRotors() ? rotorDisc(helicopter.rotorRadius()) : CubeListBuilder.create(),
                PartPose.offset(0, -(helicopter.mastTop() + 4), rear + 11));
        root.addOrReplaceChild(TAIL_ROTOR, helicopter.tandemRotors() ? CubeListBuilder.create() : tailRotor(),
                PartPose.offset(4.5F, -(cabin.ceiling() + 6), helicopter.tailEnd() + 9));
        // Helicopters have no propellers, but all MAX_PROPELLERS slots still exist as empty parts.
        for (int i = 0; i < MAX_PROPELLERS; i++) {
            root.addOrReplaceChild(propeller(i), CubeListBuilder.create(), PartPose.ZERO);
        }
        root.addOrReplaceChild(GEAR, helicopterGear(helicopter), PartPose.ZERO);
    }

    private static void buildTailBoom(CubeListBuilder body, AircraftShape.Helicopter helicopter) {
        Cabin cabin = helicopter.cabin();
        // The boom hangs one window-sill depth below the cabin ceiling, keeping it under the roof
        // line.
        float boomBottom = cabin.ceiling() - WINDOW_SILL;
        float boomEnd = helicopter.tailEnd();
        // Shortened by half the fin thickness (1.5) so the boom and fin overlap less.
        addLongBox(body, BAND_HULL, -4F, boomBottom, boomEnd, 8F, 8F, helicopter.boomLength() - panelHalf());
        // Vertical fin.
        boxUp(body, BAND_PANEL, -1.5F, boomBottom + 2, boomEnd + 1F, 3F, 17F, 13F);
        // Horizontal stabiliser.
        boxUp(body, BAND_PANEL, -13F, boomBottom + 8, boomEnd + 5, 26F, 3F, 8F);
        // Engine pod on the roof at the aft end of the cabin.
        boxUp(body, BAND_MECHANICAL, -4F, cabin.exteriorTop(), cabin.rear() - 8, 8F, 8F, 12F);
    }

    private static float panelHalf() {
        return 1.5F;
    }

    private static CubeListBuilder rotorDisc(float radius) {
        CubeListBuilder builder = CubeListBuilder.create();
        // Both blade pairs are 2 * radius long; the Z pair goes through addLongBox because a big
        // radius would overflow one band.
        box(builder, -radius, -1, -2.5F, radius * 2, 2, 5);    // blades across X
        // Blades along Z, split so each section stays within its band.
        addLongBox(builder, BAND_MECHANICAL, -2, -0.6F, -radius, 4, 1.2F, radius * 2);
        box(builder, -3.5F, 0, -3.5F, 7, 5, 7);                // hub
        return builder;
    }

    private static CubeListBuilder tailRotor() {
        CubeListBuilder builder = CubeListBuilder.create();
        box(builder, -1, -12, -2, 2, 24, 4);
        box(builder, -1.5F, -2, -2.5F, 3, 4, 5);
        return builder;
    }

    /** Landing gear: wheels on struts, or skids with struts and cross-braces up to the belly. */
    private static CubeListBuilder helicopterGear(AircraftShape.Helicopter helicopter) {
        Cabin cabin = helicopter.cabin();
        CubeListBuilder gear = CubeListBuilder.create();
        float belly = cabin.exteriorBottom();
        float hw = cabin.halfWidth();
        float strutFront = cabin.front() - 14;
        float strutAft = cabin.rear() + 6;

        if (helicopter.wheeledGear()) {
            // A wheel on its own strut, front and aft on each side.
            float wheelHeight = Math.min(8, belly * 0.75F);
            for (float side : new float[]{-1, 1}) {
                float x = side * (hw - 6);
                for (float z : new float[]{strutFront, strutAft}) {
                    boxUp(gear, BAND_MECHANICAL, x - 1.5F, wheelHeight, z, 3, belly - wheelHeight, 3);
                    // The wheel cube rests on the ground and is centred on the strut in X and Z.
                    boxUp(gear, BAND_MECHANICAL, x - wheelHeight / 2, 0, z + 1.5F - wheelHeight / 2, wheelHeight, wheelHeight, wheelHeight);
                }
            }
            return gear;
        }

        // At least 3 px even when the belly is under 6 px high, so the strut never collapses.
        float strutHeight = Math.max(3, belly - 3);
        for (float side : new float[]{-1, 1}) {
            float x = side * (hw + 1);
            // Skid runner.
            boxUp(gear, BAND_MECHANICAL, x - 1.5F, 0, cabin.rear() + 2, 3, 3, cabin.length() - 4);
            for (float z : new float[]{strutFront, strutAft}) {
                boxUp(gear, BAND_MECHANICAL, x - 1, 3, z, 2, strutHeight, 2);
            }
        }
        // Cross-brace between the skids.
        for (float z : new float[]{strutFront, strutAft}) {
            boxUp(gear, BAND_MECHANICAL, -hw - 1, belly - 2.5F, z - 0.5F, cabin.width() + 2, 2, 3);
        }
        return gear;
    }

    // --- Airplane --------------------------------------------------------------------------

    private static void buildAirplane(PartDefinition root, CubeListBuilder body, CubeListBuilder glass,
                                      AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        float t = Cabin.PANEL;
        float hw = cabin.halfWidth();
        float front = cabin.front();
        // At most CANOPY_LENGTH, and at least 4 px of cabin always keeps an opaque roof; e.g. a 20
        // px cabin gets a 16 px canopy.
        float canopy = Math.min(CANOPY_LENGTH, cabin.length() - 4);

        cabinShell(body, glass, cabin, cabin.rear() - t, front - canopy);

        // Glazed roof over the cockpit.
        addLongBox(glass, BAND_GLASS, -hw, cabin.ceiling(), front - canopy, cabin.width(), t, canopy);

        buildNose(body, glass, airplane);
        buildTail(body, airplane);
        buildWings(body, airplane);
        addEngines(body, airplane);
        addPropellers(root, airplane);
        // Rotor parts exist on every model but stay empty on airplanes.
        root.addOrReplaceChild(MAIN_ROTOR, CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild(REAR_ROTOR, CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild(TAIL_ROTOR, CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild(GEAR, airplaneGear(airplane), PartPose.ZERO);
    }

    /** Blunt bow: windscreen with a panel below it, then a stepped hull running to the tip. */
    private static void buildNose(CubeListBuilder body, CubeListBuilder glass, AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        float hw = cabin.halfWidth();
        float front = cabin.front();
        float noseLength = airplane.noseLength();

        // The windscreen frame takes 30% of the nose, capped at 8; e.g. nose 20 gives 6, nose 40
        // gives 8.
        float frame = Math.min(8, noseLength * 0.3F);
        // Windscreen glass above the sill, solid panel below it.
        boxUp(glass, BAND_GLASS, -hw, cabin.floor() + WINDOW_SILL, front, cabin.width(), cabin.height() - WINDOW_SILL, frame);
        boxUp(body, BAND_PANEL, -hw, cabin.floor(), front, cabin.width(), WINDOW_SILL, frame);

        // Nose hull, stepping in to a narrower, lower tip.
        float bottom = cabin.exteriorBottom() + 1;
        // The nose top is NOSE_HEIGHT above the cabin floor, whatever the belly height.
        float height = cabin.floor() + NOSE_HEIGHT - bottom;
        float hullLength = noseLength - frame;
        float mid = front + frame;
        // The first 55% of the hull is full width less 1 px per side; the tip is 4 px narrower per
        // side and 5 px lower.
        boxUp(body, BAND_HULL, -hw + 1, bottom, mid, cabin.width() - 2, height, hullLength * 0.55F);
        boxUp(body, BAND_HULL, -hw + 4, bottom + 2, mid + hullLength * 0.55F,
                cabin.width() - 8, height - 5, hullLength - hullLength * 0.55F);
    }

    private static void buildTail(CubeListBuilder body, AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        float hw = cabin.halfWidth();
        // The cone starts one wall thickness aft of rear, under the aft bulkhead.
        float taper = cabin.rear() - Cabin.PANEL;
        float tail = airplane.tailLength();
        float coneLength = tail * 0.6F;
        float boomWidth = Math.max(8, cabin.width() * 0.35F);
        float boomHeight = Math.max(8, cabin.height() * 0.35F);
        // The boom top stays below the roof line.
        float boomBottom = cabin.ceiling() - boomHeight - 2;

        addLongBox(body, BAND_HULL, -hw + 2, cabin.exteriorBottom() + 3, taper - coneLength,
                cabin.width() - 4, cabin.height(), coneLength);
        // The boom starts at tailEnd and runs forward for the part of the tail not covered by the
        // cone.
        addLongBox(body, BAND_HULL, -boomWidth / 2, boomBottom, airplane.tailEnd(),
                boomWidth, boomHeight, tail - coneLength);

        // Vertical fin on the centreline, then a horizontal tailplane near the root.
        float finBottom = boomBottom + boomHeight;
        boxUp(body, BAND_PANEL, -1.5F, finBottom, airplane.tailEnd(), 3, airplane.finHeight(), tail * 0.45F);
        boxUp(body, BAND_PANEL, -airplane.tailSpan() / 2, finBottom + 2, airplane.tailEnd() + 1,
                airplane.tailSpan(), 3, tail * 0.35F);
    }

    /** Wing slab plus a root fairing where it meets the fuselage. */
    private static void buildWings(CubeListBuilder body, AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        float tip = airplane.wingSpan() / 2;
        float wingY = airplane.wingHeight();
        float wingFrontZ = wingLeadingEdge(airplane);
        addLongBox(body, BAND_PANEL, -tip, wingY, wingFrontZ, airplane.wingSpan(), 3, airplane.wingChord());

        // Root fairing: from just above the roof on high wings, from just below the wing otherwise.
        float band = 3.5F;
        float bandTop = wingY + band;
        // High wings get a fairing rising from just above the roof to the band top; other wings
        // only get a 2 px skirt under the slab.
        float rootBottom = (airplane.highWing() ? cabin.ceiling() + 1 : wingY - 2);
        float rootHalf = cabin.exteriorHalfWidth() + 1; // stands 1 proud of the hull wall
        boxUp(body, BAND_HULL, -rootHalf, rootBottom, wingFrontZ - 2,
                rootHalf * 2, bandTop - rootBottom, airplane.wingChord() + 4);
    }

    private static void addEngines(CubeListBuilder body, AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        // Zero engines also go through this branch and get a nose cowling.
        if (airplane.engineCount() <= 1) {
            // Single engine: cowling face just behind the nose tip.
            float cowlBottom = cabin.exteriorBottom() + 4;
            boxUp(body, BAND_MECHANICAL, -cabin.halfWidth() + 5, cowlBottom, airplane.noseTip() - 6,
                    cabin.width() - 10, cabin.floor() + NOSE_HEIGHT - cowlBottom - 2, 5.5F);
            return;
        }

        float nacelleLength = airplane.jetEngines() ? 26 : 22;
        float nacelle = nacelleDiameter(airplane);
        float wingY = airplane.wingHeight();
        float wingFrontZ = wingLeadingEdge(airplane);
        // Nacelles hang below the wing, never lower than 1 above the ground.
        float nacelleBottom = Math.max(1, wingY - nacelle + 2);
        float[] offsets = engineOffsets(airplane);

        for (float x : offsets) {
            boxUp(body, BAND_MECHANICAL, x - nacelle / 2, nacelleBottom, wingFrontZ - 6, nacelle, nacelle, nacelleLength);
            // Pylon joining nacelle and wing.
            boxUp(body, BAND_PANEL, x - 2, wingY - 1, wingFrontZ - 1, 4, 3.5F, 8);
        }
    }

    private static float wingLeadingEdge(AircraftShape.Airplane airplane) {
        // The wing chord is centred on the cabin centre, moved forward by wingSweep.
        return airplane.cabin().centerZ() - airplane.wingSweep() - airplane.wingChord() / 2;
    }

    /** Jets get a fixed nacelle size; piston nacelles scale with the propeller. */
    private static float nacelleDiameter(AircraftShape.Airplane airplane) {
        // e.g. a propeller radius of 10 gives min(11, 14) = 11.
        return airplane.jetEngines() ? 14 : Math.min(11, propellerRadius(airplane) * 1.4F);
    }

    private static float propellerRadius(AircraftShape.Airplane airplane) {
        // Engines per side; an odd count is rounded down, and an engine count of 0 or 1 still
        // counts as one.
        int engines = Math.max(1, airplane.engineCount() / 2);
        float tipGap = airplane.wingSpan() / 2 - airplane.cabin().exteriorHalfWidth() - 6;
        // The free half-span is divided so each disc gets about a diameter of room with some
        // spare; e.g. tipGap 45 with two per side gives 45 / 4.5 = 10.
        float span = tipGap / (engines * 2 + 0.5F);
        float ground = airplane.wingHeight() - 6;
        // Capped by chord, ground clearance and span room, but never under 6, so a cramped wing
        // can still clip or reach the ground.
        return Math.max(6, Math.min(Math.min(airplane.wingChord() * 1.05F, ground), span));
    }

    private static float[] engineOffsets(AircraftShape.Airplane airplane) {
        int engines = Math.max(1, airplane.engineCount() / 2);
        // Engines spread from just clear of the fuselage to short of the wing tip.
        float clearance = (airplane.jetEngines() ? nacelleDiameter(airplane) / 2 : propellerRadius(airplane)) + 2;
        float inner = airplane.cabin().exteriorHalfWidth() + clearance;
        // Never inward of inner, so a short wing stacks all engines at inner rather than swapping
        // sides.
        float outer = Math.max(inner, airplane.wingSpan() / 2 - clearance - 4);
        float[] offsets = new float[engines * 2];
        for (int i = 0; i < engines; i++) {
            // A single pair sits 45% of the way out; more pairs are spaced evenly.
            float t = engines == 1 ? 0.45F : (float) i / (engines - 1);
            float x = inner + (outer - inner) * t;
            // Offsets alternate left/right per pair, so propeller indices follow this order.
            offsets[i * 2] = -x;
            offsets[i * 2 + 1] = x;
        }
        return offsets;
    }

    /** Attaches a propeller disc per piston engine; unused propeller parts stay empty. */
    private static void addPropellers(PartDefinition root, AircraftShape.Airplane airplane) {
        int attached = 0;
        Cabin cabin = airplane.cabin();
        if (!airplane.jetEngines()) {
            if (airplane.engineCount() > 1) {
                // Hubs just under the wing, ahead of the leading edge.
                float discY = airplane.wingHeight() - 3;
                float radius = propellerRadius(airplane);
                for (float x : engineOffsets(airplane)) {
                    // Caps the loop at the four propeller slots; more engines get nacelles but no
                    // spinning discs.
                    if (attached >= MAX_PROPELLERS) break;
                    root.addOrReplaceChild(propeller(attached),
                            propellerDisc(radius), PartPose.offset(x, -discY, wingLeadingEdge(airplane) - 8));
                    attached++;
                }
            } else {
                float discY = cabin.floor() + cabin.height() / 2F;
                // The disc must clear the ground: radius stays 3 px under the hub height.
                float radius = Math.min(cabin.width() * 1.4F, discY - 3);
                root.addOrReplaceChild(propeller(0), propellerDisc(radius),
                        PartPose.offset(0, -discY, airplane.noseTip() + 2));
                attached = 1;
            }
        }
        // Fills the unused slots; jets leave all four empty.
        for (int i = attached; i < MAX_PROPELLERS; i++) {
            root.addOrReplaceChild(propeller(i), CubeListBuilder.create(), PartPose.ZERO);
        }
    }

    private static CubeListBuilder propellerDisc(float radius) {
        CubeListBuilder disc = CubeListBuilder.create();
        // Two crossed blades and a spinner.
        box(disc, -radius, -2, -1, radius * 2, 4, 2);
        box(disc, -1.6F, -radius, -0.6F, 3.2F, radius * 2, 1.2F);
        box(disc, -3, -3, -3, 6, 6, 3.4F);
        return disc;
    }

    private static CubeListBuilder airplaneGear(AircraftShape.Airplane airplane) {
        Cabin cabin = airplane.cabin();
        CubeListBuilder gear = CubeListBuilder.create();
        float belly = cabin.exteriorBottom();
        // Wide cabins (over 34) get 9 px wheels, others 6, both capped at 70% of the belly height
        // so the strut stays positive.
        float wheelHeight = Math.min(cabin.width() > 34 ? 9 : 6, belly * 0.7F);
        // Mains go 5 px outboard of the hull, but never past 14% of the wingspan.
        float mainX = Math.min(cabin.exteriorHalfWidth() + 5, airplane.wingSpan() * 0.14F);
        float mainZ = cabin.centerZ() - airplane.wingSweep();
        // The nose wheel sits 45% of the way along the nose.
        float noseZ = cabin.front() + airplane.noseLength() * 0.45F;

        for (float side : new float[]{-1, 1}) {
            float x = side * mainX;
            boxUp(gear, BAND_MECHANICAL, x - 1.5F, wheelHeight, mainZ, 3, belly - wheelHeight, 3);
            boxUp(gear, BAND_MECHANICAL, x - wheelHeight / 2, 0, mainZ - 1.5F, wheelHeight, wheelHeight, wheelHeight);
        }
        // Nose wheel at three quarters the size of the mains.
        float noseWheel = wheelHeight * 0.75F;
        boxUp(gear, BAND_MECHANICAL, -1.5F, noseWheel, noseZ, 3, belly - noseWheel, 3);
        boxUp(gear, BAND_MECHANICAL, -noseWheel / 2, 0, noseZ - 1, noseWheel, noseWheel, noseWheel);
        return gear;
    }
}

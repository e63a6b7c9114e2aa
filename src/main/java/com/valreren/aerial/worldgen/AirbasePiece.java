package com.valreren.aerial.worldgen;

import com.valreren.aerial.block.AbstractMachineBlock;
import com.valreren.aerial.blockentity.FuelTankBlockEntity;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * A single-piece airbase: paved aprons, a taxiway and a marked runway, two helipads, a terminal with gates onto the
 * stands, a control tower, a hangar, a row of machines with filled fuel tanks, and runway lights and fencing.
 */
public class AirbasePiece extends StructurePiece {

    public static final int WIDTH = 60;
    public static final int DEPTH = 96;
    private static final int HEIGHT = 40;

    private static final int FOUNDATION_DEPTH = 14;
    private static final int CLEARANCE = 18;

    private static final BlockState APRON = Blocks.LIGHT_GRAY_CONCRETE.defaultBlockState();
    private static final BlockState KERB = Blocks.GRAY_CONCRETE.defaultBlockState();
    private static final BlockState RUNWAY = Blocks.BLACK_CONCRETE.defaultBlockState();
    private static final BlockState PAINT = Blocks.WHITE_CONCRETE.defaultBlockState();
    private static final BlockState GUIDE_LINE = Blocks.YELLOW_CONCRETE.defaultBlockState();
    private static final BlockState FOUNDATION = Blocks.STONE.defaultBlockState();

    private static final BlockState WALL = Blocks.WHITE_CONCRETE.defaultBlockState();
    private static final BlockState TRIM = Blocks.SMOOTH_QUARTZ.defaultBlockState();
    private static final BlockState GLAZING = Blocks.LIGHT_BLUE_STAINED_GLASS.defaultBlockState();
    private static final BlockState TOWER_WALL = Blocks.SMOOTH_STONE.defaultBlockState();
    private static final BlockState TOWER_TRIM = Blocks.STONE_BRICKS.defaultBlockState();
    private static final BlockState CAB_GLASS = Blocks.GLASS.defaultBlockState();
    private static final BlockState ROOF = Blocks.GRAY_CONCRETE.defaultBlockState();
    private static final BlockState ROOF_EDGE = Blocks.SMOOTH_STONE_SLAB.defaultBlockState();
    private static final BlockState HANGAR_WALL = Blocks.LIGHT_GRAY_CONCRETE.defaultBlockState();
    private static final BlockState HANGAR_TRIM = Blocks.GRAY_CONCRETE.defaultBlockState();

    private static final BlockState LIGHT = Blocks.LANTERN.defaultBlockState();
    private static final BlockState BEACON_LIGHT = Blocks.SEA_LANTERN.defaultBlockState();
    private static final BlockState PERIMETER = Blocks.STONE_BRICK_WALL.defaultBlockState();
    private static final BlockState MAST = Blocks.IRON_BARS.defaultBlockState();
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    private static final int PAD_MIN_X = 3;
    private static final int PAD_MAX_X = 33;
    private static final int PAD_MIN_Z = 3;
    private static final int PAD_MAX_Z = 17;

    private static final int FORECOURT_MIN_X = 3;
    private static final int FORECOURT_MAX_X = 14;
    private static final int APRON_MIN_X = 15;
    private static final int APRON_MAX_X = 33;
    private static final int APRON_MIN_Z = 18;
    private static final int APRON_MAX_Z = 80;

    private static final int SERVICE_MIN_X = PAD_MIN_X;
    private static final int SERVICE_MAX_X = PAD_MAX_X;
    private static final int SERVICE_MIN_Z = 81;
    private static final int SERVICE_MAX_Z = 95;

    private static final int TAXIWAY_MIN_X = 34;
    private static final int TAXIWAY_MAX_X = 40;
    private static final int TAXIWAY_MIN_Z = 8;
    private static final int TAXIWAY_MAX_Z = 88;
    private static final int RUNWAY_MIN_X = 43;
    private static final int RUNWAY_MAX_X = 58;
    private static final int RUNWAY_MIN_Z = 2;
    private static final int RUNWAY_MAX_Z = 93;

    private static final int TERMINAL_MIN_X = 4;
    private static final int TERMINAL_MAX_X = 13;
    private static final int TERMINAL_MIN_Z = 24;
    private static final int TERMINAL_MAX_Z = 70;
    private static final int TERMINAL_UPPER_FLOOR = 6;
    private static final int TERMINAL_ROOF = 12;
    private static final int HANGAR_MIN_X = 5;
    private static final int HANGAR_MAX_X = 20;
    private static final int HANGAR_MIN_Z = 85;
    private static final int HANGAR_MAX_Z = 95;
    private static final int HANGAR_EAVES = 10;

    private static final int TOWER_MIN_X = 24;
    private static final int TOWER_MAX_X = 32;
    private static final int TOWER_MIN_Z = 84;
    private static final int TOWER_MAX_Z = 92;
    private static final int TOWER_CAB_FLOOR = 21;

    private static final int TANK_FUEL = 12_000;

    private static final int HELIPAD_RADIUS = 6;

    // Z centres of the aircraft stands, each with a gate in the terminal.
    private static final int[] STAND_CENTRES = {26, 40, 54, 68};

    /**
     * The given centre becomes the piece's corner, e.g. centre (100, 200) gives corner (70, 152)
     * for a north or south facing base (60 along x by 96 along z), and corner (52, 170) for an
     * east or west facing one, whose footprint is turned to 96 by 60.
     */
    public AirbasePiece(Direction orientation, int centreX, int y, int centreZ) {
        this(ModStructures.AIRBASE_PIECE.get(), orientation,
                centreX - sizeX(orientation) / 2, y, centreZ - sizeZ(orientation) / 2);
    }

    /** The footprint's extent along world x in the given orientation. */
    public static int sizeX(Direction orientation) {
        return orientation.getAxis() == Direction.Axis.Z ? WIDTH : DEPTH;
    }

    /** The footprint's extent along world z in the given orientation. */
    public static int sizeZ(Direction orientation) {
        return orientation.getAxis() == Direction.Axis.Z ? DEPTH : WIDTH;
    }

    private AirbasePiece(StructurePieceType type, Direction orientation, int x, int y, int z) {
        // All layout coordinates below are local to this box and are turned into world positions
        // by the orientation. Any coordinate outside 0..59 by 0..95 is clipped away.
        super(type, 0, makeBoundingBox(x, y, z, orientation, WIDTH, HEIGHT, DEPTH));
        setOrientation(orientation);
    }

    /**
     * Only the base data is loaded. Every layout value is a constant, so nothing else needs saving
     * or restoring.
     */
    public AirbasePiece(CompoundTag tag) {
        super(ModStructures.AIRBASE_PIECE.get(), tag);
    }

    /**
     * Nothing beyond the base piece data is written, which matches the tag constructor reading
     * nothing extra.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        // Paving goes first because it clears the air above each column. Buildings placed before
        // it would be cut away.
        layPavement(level, box);
        markRunway(level, box);
        markTaxiway(level, box);
        // The stand lines run up to the terminal wall. The terminal's gates are cut after them, so
        // the gate air is not painted over.
        markStands(level, box);
        buildHelipads(level, box);
        buildTerminal(level, box);
        buildControlTower(level, box);
        buildHangar(level, box);
        buildGroundEquipment(level, box);
        buildFurniture(level, box);
    }

    // CONCRETE AND CLEARANCE

    private void layPavement(WorldGenLevel level, BoundingBox box) {
        pave(level, box, PAD_MIN_X, PAD_MIN_Z, PAD_MAX_X, PAD_MAX_Z, APRON);
        pave(level, box, FORECOURT_MIN_X, APRON_MIN_Z, FORECOURT_MAX_X, APRON_MAX_Z, APRON);
        pave(level, box, APRON_MIN_X, APRON_MIN_Z, APRON_MAX_X, APRON_MAX_Z, APRON);
        pave(level, box, SERVICE_MIN_X, SERVICE_MIN_Z, SERVICE_MAX_X, SERVICE_MAX_Z, APRON);
        pave(level, box, TAXIWAY_MIN_X, TAXIWAY_MIN_Z, TAXIWAY_MAX_X, TAXIWAY_MAX_Z, APRON);
        pave(level, box, RUNWAY_MIN_X, RUNWAY_MIN_Z, RUNWAY_MAX_X, RUNWAY_MAX_Z, RUNWAY);

        // Short links between the taxiway and the runway.
        pave(level, box, 41, 16, 42, 24, APRON);
        pave(level, box, 41, 72, 42, 80, APRON);

        fill(level, box, PAD_MIN_X, 0, 2, PAD_MAX_X, 0, 2, KERB);
        fill(level, box, PAD_MIN_X, 0, SERVICE_MAX_Z, PAD_MAX_X, 0, SERVICE_MAX_Z, KERB);
        fill(level, box, 2, 0, PAD_MIN_Z, 2, 0, SERVICE_MAX_Z, KERB);
    }

    /**
     * Every paved column gets a surface block, CLEARANCE blocks of air above it and a foundation
     * below it.
     */
    private void pave(WorldGenLevel level, BoundingBox box, int minX, int minZ, int maxX, int maxZ, BlockState surface) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                placeBlock(level, surface, x, 0, z, box);
                for (int y = 1; y <= CLEARANCE; y++) {
                    placeBlock(level, AIR, x, y, z, box);
                }
                foundation(level, box, x, z);
            }
        }
    }

    // FOUNDATIONS
    //
    // Each paved column is carried down in stone until it meets solid ground, at most FOUNDATION_DEPTH blocks.

    private void foundation(WorldGenLevel level, BoundingBox box, int x, int z) {
        // A foundation is only built for a column whose surface lies in the chunk box now being
        // generated. Each column is therefore filled once, by the chunk that owns it.
        if (!box.isInside(getWorldPos(x, 0, z))) {
            return;
        }
        for (int y = -1; y >= -FOUNDATION_DEPTH; y--) {
            // Fluid blocks count as not solid, so water or lava under the pavement is filled with
            // stone.
            if (isSolidGround(level, getWorldPos(x, y, z))) {
                return;
            }
            // The foundation stops at the first solid block or after FOUNDATION_DEPTH blocks,
            // whichever comes first. A column over a deep drop is left hanging.
            placeBlock(level, FOUNDATION, x, y, z, box);
        }
    }

    private boolean isSolidGround(WorldGenLevel level, BlockPos pos) {
        BlockState existing = level.getBlockState(pos);
        return !existing.isAir() && existing.getFluidState().isEmpty();
    }

    private void markRunway(WorldGenLevel level, BoundingBox box) {
        // Edge lines, a broken centre line and threshold bars at each end.
        fill(level, box, RUNWAY_MIN_X, 0, RUNWAY_MIN_Z, RUNWAY_MIN_X, 0, RUNWAY_MAX_Z, PAINT);
        fill(level, box, RUNWAY_MAX_X, 0, RUNWAY_MIN_Z, RUNWAY_MAX_X, 0, RUNWAY_MAX_Z, PAINT);

        // The centre line runs at x = (43 + 58) / 2 = 50.
        int centreLineX = (RUNWAY_MIN_X + RUNWAY_MAX_X) / 2;
        for (int z = RUNWAY_MIN_Z + 12; z <= RUNWAY_MAX_Z - 12; z++) {
            // The centre line is painted four blocks on, four off, from z 14 to 81. This leaves 12
            // blocks clear at each end for the threshold bars.
            if (z % 8 < 4) {
                placeBlock(level, PAINT, centreLineX, 0, z, box);
            }
        }

        // The threshold bars cover z 4..9 and z 86..91, painted on every other x from 45 to 57.
        for (int threshold : new int[]{RUNWAY_MIN_Z + 2, RUNWAY_MAX_Z - 7}) {
            for (int x = RUNWAY_MIN_X + 2; x <= RUNWAY_MAX_X - 2; x += 2) {
                fill(level, box, x, 0, threshold, x, 0, threshold + 5, PAINT);
            }
        }
    }

    private void markTaxiway(WorldGenLevel level, BoundingBox box) {
        // A centre line down the taxiway and a lane from it west across the service apron.
        int taxiway = (TAXIWAY_MIN_X + TAXIWAY_MAX_X) / 2;
        // The lane leaves the taxiway centre (x 37) at z 83 and runs west to x 12, then turns one
        // block south to z 84.
        int laneZ = 83;
        int laneEndX = 12;
        fill(level, box, taxiway, 0, TAXIWAY_MIN_Z, taxiway, 0, TAXIWAY_MAX_Z, GUIDE_LINE);
        fill(level, box, laneEndX, 0, laneZ, taxiway, 0, laneZ, GUIDE_LINE);
        fill(level, box, laneEndX, 0, laneZ, laneEndX, 0, 84, GUIDE_LINE);
    }

    private void markStands(WorldGenLevel level, BoundingBox box) {
        for (int centreZ : STAND_CENTRES) {
            // A lead-in line across the apron, ending in a stop bar.
            fill(level, box, 21, 0, centreZ, APRON_MAX_X, 0, centreZ, GUIDE_LINE);
            fill(level, box, 21, 0, centreZ - 4, 21, 0, centreZ + 4, GUIDE_LINE);
        }
    }

    // HELIPADS
    //
    // Two round black pads with a white rim, an H at the centre and a light on each corner.

    private void buildHelipads(WorldGenLevel level, BoundingBox box) {
        int centreZ = 10;
        buildHelipad(level, box, 11, centreZ);
        buildHelipad(level, box, 26, centreZ);
    }

    private void buildHelipad(WorldGenLevel level, BoundingBox box, int centreX, int centreZ) {
        // Squared radii are compared with dx² + dz², so no square root is taken. With a radius of
        // 6, cells at a distance squared of 26..36 form the white rim and 0..25 the black pad.
        int outer = HELIPAD_RADIUS * HELIPAD_RADIUS;
        int inner = (HELIPAD_RADIUS - 1) * (HELIPAD_RADIUS - 1);
        for (int dx = -HELIPAD_RADIUS; dx <= HELIPAD_RADIUS; dx++) {
            for (int dz = -HELIPAD_RADIUS; dz <= HELIPAD_RADIUS; dz++) {
                int distance = dx * dx + dz * dz;
                if (distance <= outer) {
                    placeBlock(level, distance > inner ? PAINT : RUNWAY, centreX + dx, 0, centreZ + dz, box);
                }
            }
        }

        // A large H at the centre.
        for (int dz = -3; dz <= 3; dz++) {
            placeBlock(level, PAINT, centreX - 2, 0, centreZ + dz, box);
            placeBlock(level, PAINT, centreX + 2, 0, centreZ + dz, box);
        }
        fill(level, box, centreX - 1, 0, centreZ, centreX + 1, 0, centreZ, PAINT);

        // Stepping by twice the radius visits only -6 and +6, giving the four corners of the pad's
        // square.
        for (int dx = -HELIPAD_RADIUS; dx <= HELIPAD_RADIUS; dx += HELIPAD_RADIUS * 2) {
            for (int dz = -HELIPAD_RADIUS; dz <= HELIPAD_RADIUS; dz += HELIPAD_RADIUS * 2) {
                placeBlock(level, PERIMETER, centreX + dx, 1, centreZ + dz, box);
                placeBlock(level, LIGHT, centreX + dx, 2, centreZ + dz, box);
            }
        }
    }

    // TERMINAL

    private void buildTerminal(WorldGenLevel level, BoundingBox box) {
        // The windows are set into the walls after they are built. They leave the corner columns
        // solid because glaze starts one block in.
        walls(level, box, TERMINAL_MIN_X, TERMINAL_MAX_X, TERMINAL_MIN_Z, TERMINAL_MAX_Z, 1, 11, WALL);
        glaze(level, box, TERMINAL_MIN_X, TERMINAL_MAX_X, TERMINAL_MIN_Z, TERMINAL_MAX_Z, 3, 4);
        glaze(level, box, TERMINAL_MIN_X, TERMINAL_MAX_X, TERMINAL_MIN_Z, TERMINAL_MAX_Z, 9, 10);

        fill(level, box, TERMINAL_MIN_X + 1, TERMINAL_UPPER_FLOOR, TERMINAL_MIN_Z + 1,
                TERMINAL_MAX_X - 1, TERMINAL_UPPER_FLOOR, TERMINAL_MAX_Z - 1, TRIM);
        walls(level, box, TERMINAL_MIN_X, TERMINAL_MAX_X, TERMINAL_MIN_Z, TERMINAL_MAX_Z,
                TERMINAL_UPPER_FLOOR, TERMINAL_UPPER_FLOOR, TRIM);

        fill(level, box, TERMINAL_MIN_X, TERMINAL_ROOF, TERMINAL_MIN_Z, TERMINAL_MAX_X, TERMINAL_ROOF, TERMINAL_MAX_Z, ROOF);
        // The roof edge sits one block outside the walls, all round, on the roof's level.
        outlineFlat(level, box, TERMINAL_MIN_X - 1, TERMINAL_MAX_X + 1, TERMINAL_MIN_Z - 1, TERMINAL_MAX_Z + 1, TERMINAL_ROOF, ROOF_EDGE);

        // A gate for each stand, opening out onto the apron.
        for (int centreZ : STAND_CENTRES) {
            // Each gate opens three wide and three high in the east wall, facing the stand line at
            // the same z.
            fill(level, box, TERMINAL_MAX_X, 1, centreZ - 1, TERMINAL_MAX_X, 3, centreZ + 1, AIR);
            placeBlock(level, LIGHT, TERMINAL_MAX_X + 1, 5, centreZ, box);
        }

        // A ladder up through a hole in the upper floor.
        int ladderX = TERMINAL_MIN_X + 1;
        int ladderZ = TERMINAL_MIN_Z + 3;
        // The hole in the upper floor lets the ladder reach the second storey.
        placeBlock(level, AIR, ladderX, TERMINAL_UPPER_FLOOR, ladderZ, box);
        // An east-facing ladder at x 5 hangs on the west wall at x 4, which stands from y 1 to 11,
        // so every rung has support.
        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.EAST);
        for (int y = 1; y <= TERMINAL_UPPER_FLOOR + 1; y++) {
            placeBlock(level, ladder, ladderX, y, ladderZ, box);
        }

        // Ceiling lights on both floors.
        int lightX = TERMINAL_MAX_X - 5;
        // The lights are placed every eight blocks from z 28, staying short of the east-west end
        // wall.
        for (int z = TERMINAL_MIN_Z + 4; z < TERMINAL_MAX_Z; z += 8) {
            placeBlock(level, LIGHT, lightX, TERMINAL_UPPER_FLOOR - 1, z, box);
            placeBlock(level, LIGHT, lightX, TERMINAL_ROOF - 1, z, box);
        }
    }

    // CONTROL TOWER
    //
    // A smooth stone shaft with a glazed cab on top, an iron mast on the cab roof and a beacon at the very top. A
    // ladder inside the shaft climbs from the foot to the cab floor.

    private void buildControlTower(WorldGenLevel level, BoundingBox box) {
        int shaftMinX = TOWER_MIN_X;
        int shaftMaxX = TOWER_MAX_X;
        int shaftMinZ = TOWER_MIN_Z;
        int shaftMaxZ = TOWER_MAX_Z;
        int shaftTop = TOWER_CAB_FLOOR - 1;
        // The tower is centred at x 28. The mast is centred at z 88, four blocks in from the
        // shaft's south wall.
        int centreX = (shaftMinX + shaftMaxX) / 2;
        int centreZ = shaftMinZ + 4;

        walls(level, box, shaftMinX, shaftMaxX, shaftMinZ, shaftMaxZ, 1, shaftTop, TOWER_WALL);

        // The ladder sits one block inside the east wall at x 31, z 88. A west-facing ladder hangs
        // on the wall at x 32.
        int ladderX = shaftMaxX - 1;
        int ladderZ = (shaftMinZ + shaftMaxZ) / 2;

        // Trim bands every four blocks up the shaft.
        for (int y = 4; y <= shaftTop; y += 4) {
            walls(level, box, shaftMinX, shaftMaxX, shaftMinZ, shaftMaxZ, y, y, TOWER_TRIM);
        }

        // A doorway at the foot of the shaft.
        fill(level, box, centreX - 1, 1, shaftMinZ, centreX + 1, 3, shaftMinZ, AIR);

        // The cab, glazed all round, with a hatch in its floor above the ladder.
        int cabMinX = shaftMinX - 1;
        int cabMaxX = shaftMaxX + 1;
        int cabMinZ = shaftMinZ - 1;
        int cabMaxZ = shaftMaxZ + 1;
        int cabRoof = TOWER_CAB_FLOOR + 5;
        // The cab floor overhangs the shaft by one block on every side.
        fill(level, box, cabMinX, TOWER_CAB_FLOOR, cabMinZ, cabMaxX, TOWER_CAB_FLOOR, cabMaxZ, TOWER_TRIM);
        // This hatch must come after the cab floor fill, or the fill would close it again.
        placeBlock(level, AIR, ladderX, TOWER_CAB_FLOOR, ladderZ, box);
        walls(level, box, cabMinX, cabMaxX, cabMinZ, cabMaxZ, TOWER_CAB_FLOOR + 1, cabRoof - 1, CAB_GLASS);

        // Mullions on the four corners of the cab.
        for (int y = TOWER_CAB_FLOOR + 1; y < cabRoof; y++) {
            placeBlock(level, TOWER_TRIM, cabMinX, y, cabMinZ, box);
            placeBlock(level, TOWER_TRIM, cabMaxX, y, cabMinZ, box);
            placeBlock(level, TOWER_TRIM, cabMinX, y, cabMaxZ, box);
            placeBlock(level, TOWER_TRIM, cabMaxX, y, cabMaxZ, box);
        }
        // A block behind the top of the ladder to hold it.
        placeBlock(level, TOWER_TRIM, ladderX + 1, TOWER_CAB_FLOOR + 1, ladderZ, box);

        // The ladder itself, up the inside of the shaft.
        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.WEST);
        // The rungs run through the hatch to y 22, one above the cab floor, so a player can step
        // off into the cab.
        for (int y = 1; y <= TOWER_CAB_FLOOR + 1; y++) {
            placeBlock(level, ladder, ladderX, y, ladderZ, box);
        }

        // A row of lights under the cab roof.
        for (int z = cabMinZ + 2; z <= cabMaxZ - 2; z += 4) {
            placeBlock(level, LIGHT, cabMinX + 1, cabRoof - 1, z, box);
            placeBlock(level, LIGHT, cabMaxX - 1, cabRoof - 1, z, box);
        }

        // Roof, eaves, mast and beacon.
        fill(level, box, cabMinX, cabRoof, cabMinZ, cabMaxX, cabRoof, cabMaxZ, ROOF);
        outlineFlat(level, box, cabMinX - 1, cabMaxX + 1, cabMinZ - 1, cabMaxZ + 1, cabRoof, ROOF_EDGE);
        fill(level, box, centreX, cabRoof + 1, centreZ, centreX, cabRoof + 5, centreZ, MAST);
        placeBlock(level, BEACON_LIGHT, centreX, cabRoof + 6, centreZ, box);
    }

    // HANGAR
    //
    // A plain shed with a wide open door in its front wall and a stepped roof.

    private void buildHangar(WorldGenLevel level, BoundingBox box) {
        int minX = HANGAR_MIN_X;
        int maxX = HANGAR_MAX_X;
        int minZ = HANGAR_MIN_Z;
        int maxZ = HANGAR_MAX_Z;

        walls(level, box, minX, maxX, minZ, maxZ, 1, HANGAR_EAVES, HANGAR_WALL);
        // Trim bands at y 3, 6 and 9 replace wall blocks within the same walls.
        for (int y = 3; y <= HANGAR_EAVES; y += 3) {
            walls(level, box, minX, maxX, minZ, maxZ, y, y, HANGAR_TRIM);
        }

        // The open door in the front wall, and the lintel above it.
        fill(level, box, minX + 2, 1, minZ, maxX - 2, HANGAR_EAVES - 1, minZ, AIR);
        fill(level, box, minX + 2, HANGAR_EAVES, minZ, maxX - 2, HANGAR_EAVES, minZ, HANGAR_TRIM);

        // A shallow pitched roof.
        for (int course = 0; course <= 2; course++) {
            int y = HANGAR_EAVES + 1 + course;
            fill(level, box, minX + course, y, minZ, maxX - course, y, maxZ, ROOF);
        }

        // A run of lights along both side walls.
        for (int z = minZ + 2; z < maxZ; z += 4) {
            placeBlock(level, LIGHT, minX + 1, HANGAR_EAVES - 1, z, box);
            placeBlock(level, LIGHT, maxX - 1, HANGAR_EAVES - 1, z, box);
        }
    }

    // GROUND EQUIPMENT

    private void buildGroundEquipment(WorldGenLevel level, BoundingBox box) {
        // A row of machines along the inside of the terminal's west wall.
        int row = FORECOURT_MIN_X + 2;
        int z = 30;

        machine(level, box, ModBlocks.OIL_EXTRACTOR.get().defaultBlockState(), row, z);
        machine(level, box, ModBlocks.OIL_REFINERY.get().defaultBlockState(), row, z + 1);
        machine(level, box, ModBlocks.COAL_GENERATOR.get().defaultBlockState(), row, z + 2);
        fuelTank(level, box, row, z + 3);
        fuelTank(level, box, row, z + 4);
    }

    private void machine(WorldGenLevel level, BoundingBox box, BlockState state, int x, int z) {
        // Every machine state passed here must carry AbstractMachineBlock.FACING, or setValue
        // throws. Facing east turns them toward the terminal's interior.
        placeBlock(level, state.setValue(AbstractMachineBlock.FACING, Direction.EAST), x, 1, z, box);
    }

    /** Places a fuel tank and fills it with aviation fuel. */
    private void fuelTank(WorldGenLevel level, BoundingBox box, int x, int z) {
        machine(level, box, ModBlocks.FUEL_TANK.get().defaultBlockState(), x, z);

        BlockPos world = getWorldPos(x, 1, z);
        // The tank is filled only when its position lies in the current box. Outside the box
        // placeBlock put nothing there, so no block entity exists to fill.
        if (box.isInside(world) && level.getBlockEntity(world) instanceof FuelTankBlockEntity tank) {
            tank.getTank().fill(new FluidStack(ModFluids.AVIATION_FUEL.get(), TANK_FUEL),
                    IFluidHandler.FluidAction.EXECUTE);
        }
    }

    // FURNITURE

    private void buildFurniture(WorldGenLevel level, BoundingBox box) {
        // Runway lights along both sides.
        for (int z = RUNWAY_MIN_Z + 4; z <= RUNWAY_MAX_Z - 4; z += 8) {
            // The lights stand one block outside each painted edge line, at x 42 and 59.
            for (int x : new int[]{42, 59}) {
                placeBlock(level, PERIMETER, x, 1, z, box);
                placeBlock(level, LIGHT, x, 2, z, box);
            }
        }

        // Perimeter posts every other block along the west and east edges.
        for (int z = PAD_MIN_Z; z <= SERVICE_MAX_Z; z += 2) {
            placeBlock(level, PERIMETER, 1, 1, z, box);
            placeBlock(level, PERIMETER, RUNWAY_MAX_X + 1, 1, z, box);
        }

        // A wind sock mast beside the runway.
        int sockX = 41;
        int sockZ = 10;
        // The sock hangs at y 5 from the top of the mast and points east over the runway.
        fill(level, box, sockX, 1, sockZ, sockX, 5, sockZ, Blocks.OAK_FENCE.defaultBlockState());
        placeBlock(level, Blocks.ORANGE_WOOL.defaultBlockState(), sockX + 1, 5, sockZ, box);
        placeBlock(level, Blocks.WHITE_WOOL.defaultBlockState(), sockX + 2, 5, sockZ, box);
        placeBlock(level, Blocks.ORANGE_WOOL.defaultBlockState(), sockX + 3, 5, sockZ, box);
    }

    // HELPERS

    private void fill(WorldGenLevel level, BoundingBox box, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ, BlockState state) {
        // The same state is used for the edge and the inside, and existing air is not kept. Every
        // block in the range is therefore overwritten within the box.
        generateBox(level, box, minX, minY, minZ, maxX, maxY, maxZ, state, state, false);
    }

    private void walls(WorldGenLevel level, BoundingBox box, int minX, int maxX, int minZ, int maxZ,
            int minY, int maxY, BlockState state) {
        fill(level, box, minX, minY, minZ, maxX, maxY, minZ, state);
        fill(level, box, minX, minY, maxZ, maxX, maxY, maxZ, state);
        // The side walls skip the corner columns because the end walls already placed them.
        fill(level, box, minX, minY, minZ + 1, minX, maxY, maxZ - 1, state);
        fill(level, box, maxX, minY, minZ + 1, maxX, maxY, maxZ - 1, state);
    }

    private void glaze(WorldGenLevel level, BoundingBox box, int minX, int maxX, int minZ, int maxZ,
            int minY, int maxY) {
        fill(level, box, minX + 1, minY, minZ, maxX - 1, maxY, minZ, GLAZING);
        fill(level, box, minX + 1, minY, maxZ, maxX - 1, maxY, maxZ, GLAZING);
        fill(level, box, minX, minY, minZ + 1, minX, maxY, maxZ - 1, GLAZING);
        fill(level, box, maxX, minY, minZ + 1, maxX, maxY, maxZ - 1, GLAZING);
    }

    private void outlineFlat(WorldGenLevel level, BoundingBox box, int minX, int maxX, int minZ, int maxZ,
            int y, BlockState state) {
        fill(level, box, minX, y, minZ, maxX, y, minZ, state);
        fill(level, box, minX, y, maxZ, maxX, y, maxZ, state);
        fill(level, box, minX, y, minZ, minX, y, maxZ, state);
        fill(level, box, maxX, y, minZ, maxX, y, maxZ, state);
    }
}

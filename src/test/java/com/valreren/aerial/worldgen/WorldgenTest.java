/*
 * Checks the mod's worldgen data by decoding its JSON resources through the registered codecs and
 * running the results against made-up terrain. Terrain is a chunk generator whose heights come
 * from a lambda. site decodes the airbase structure and asks it for a generation point in one
 * fixed chunk. at and assertBlocks turn piece-local coordinates into world positions, so one list
 * of expected blocks serves every orientation. The oil ore test changes the configured oil
 * generation rate and restores the old value afterwards.
 */
package com.valreren.aerial.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.valreren.aerial.block.AbstractMachineBlock;
import com.valreren.aerial.blockentity.FuelTankBlockEntity;
import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModFluids;
import java.io.InputStreamReader;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.IntBinaryOperator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldgenTest {

    /**
     * Runs once, before the first test in the class; JUnit requires it to be static under the
     * default per-method lifecycle.
     */
    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    /**
     * Reads /data/aerial/worldgen/<path>.json from the class path, e.g. json("structure/airbase")
     * opens /data/aerial/worldgen/structure/airbase.json; a missing resource gives a null stream,
     * on which the reader constructor throws NullPointerException, and a top level that is not an
     * object fails in getAsJsonObject.
     */
    static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(WorldgenTest.class.getResourceAsStream(
                "/data/aerial/worldgen/" + path + ".json"))).getAsJsonObject();
    }

    /**
     * Chunk generator with a fixed sea level whose base height at any column is whatever the
     * function gives for (x, z); heightmap type, level and random state are ignored, so every
     * heightmap kind sees one surface.
     */
    static class Terrain extends ChunkGenerator {
        final int seaLevel;
        final IntBinaryOperator heights;

        Terrain(int seaLevel, IntBinaryOperator heights) {
            this.seaLevel = seaLevel;
            this.heights = heights;
        }

        public int getSeaLevel() {
            return seaLevel;
        }

        public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
            return heights.applyAsInt(x, z);
        }
    }

    /**
     * Decodes the airbase with the codec of the structure type named in its "type" field, then
     * asks for a generation point in chunk (3, -2), whose middle is x 3*16+8 = 56 and z -2*16+8 =
     * -24, in a world from y -64 spanning 384 blocks (top 319); the seed goes to both the random
     * and the context, and a definition that fails to decode throws from getOrThrow.
     */
    static Optional<Structure.GenerationStub> site(ChunkGenerator generator, long seed) {
        JsonObject definition = json("structure/airbase");
        Structure structure = BuiltInRegistries.STRUCTURE_TYPE.get(ResourceLocation.parse(definition.get("type").getAsString()))
                .codec().codec().parse(JsonOps.INSTANCE, definition).getOrThrow();
        return structure.findValidGenerationPoint(new Structure.GenerationContext(null, generator, new RandomState(),
                new WorldgenRandom(RandomSource.create(seed)), seed, new ChunkPos(3, -2), LevelHeightAccessor.create(-64, 384)));
    }

    /**
     * y always counts up from minY; NORTH counts z back from maxZ, WEST runs local z back from
     * maxX and local x along world z, and any other orientation, such as EAST, runs local z along
     * world x from minX. E.g. a NORTH box with minX 26 and maxZ -10 puts local (5, 1, 30) at x 31,
     * z -40.
     */
    static BlockPos at(StructurePiece piece, int x, int y, int z) {
        BoundingBox box = piece.getBoundingBox();
        return switch (piece.getOrientation()) {
            case NORTH -> new BlockPos(box.minX() + x, box.minY() + y, box.maxZ() - z);
            case SOUTH -> new BlockPos(box.minX() + x, box.minY() + y, box.minZ() + z);
            case WEST -> new BlockPos(box.maxX() - z, box.minY() + y, box.minZ() + x);
            default -> new BlockPos(box.minX() + z, box.minY() + y, box.minZ() + x);
        };
    }

    /**
     * Positions come as flat x, y, z triples, so 44, 0, 20, 57, 0, 50 checks two spots; a length
     * that is not a multiple of three throws ArrayIndexOutOfBoundsException on the last triple.
     * The message names orientation and local coordinates to pin down a failure.
     */
    static void assertBlocks(ServerLevel level, StructurePiece piece, Block block, int... xyz) {
        for (int i = 0; i < xyz.length; i += 3) {
            assertSame(block, level.getBlockState(at(piece, xyz[i], xyz[i + 1], xyz[i + 2])).getBlock(),
                    piece.getOrientation() + " " + xyz[i] + "," + xyz[i + 1] + "," + xyz[i + 2]);
        }
    }

    @Test
    void oilOreCountFollowsTheConfiguredRate() {
        // Only the first placement entry is decoded, with the codec of the modifier type its
        // "type" field names.
        JsonObject entry = json("placed_feature/oil_ore").getAsJsonArray("placement").get(0).getAsJsonObject();
        PlacementModifierType<?> type = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.get(ResourceLocation.parse(entry.get("type").getAsString()));
        PlacementModifier modifier = type.codec().codec().parse(JsonOps.INSTANCE, entry).getOrThrow();
        var setting = AerialConfig.get().oilGenerationRate;
        double old = setting.get();
        // The modifier is decoded once, so the counts can only follow the changing setting if the
        // rate is read at each getPositions call; finally restores the old rate even when an
        // assertion fails.
        try {
            for (double rate : new double[]{0, 0.5, 1, 2}) {
                setting.set(rate);
                // Reseeding with 7 for each rate gives every rate the same random sequence.
                RandomSource random = RandomSource.create(7);
                // 99 starts min above any count allowed here, the largest being 9 * 2 = 18.
                int min = 99, max = 0, sum = 0;
                for (int i = 0; i < 2000; i++) {
                    int count = (int) modifier.getPositions(null, random, BlockPos.ZERO).count();
                    min = Math.min(min, count);
                    max = Math.max(max, count);
                    sum += count;
                }
                // Counts must be 9 * rate rounded down or up and average to it: rate 0.5 allows
                // only 4 or 5 with mean 4.5 ± 0.05, while rates 0 and 2 give exactly 0 and 18 each
                // time, as floor and ceiling agree.
                assertEquals((int) (9 * rate), min);
                assertEquals((int) Math.ceil(9 * rate), max);
                assertEquals(9 * rate, sum / 2000.0, 0.05);
            }
        } finally {
            setting.set(old);
        }
        // base_count must decode for 0 to 256 inclusive and fail one step outside each end.
        for (int base : new int[]{-1, 0, 256, 257}) {
            assertEquals(base >= 0 && base <= 256, type.codec().codec()
                    .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"base_count\": " + base + "}")).isSuccess());
        }
    }

    @Test
    void airbaseIsBuiltInEveryOrientation() {
        // Flat ground at 71 over sea level 63; the expected site y of 70 is one below that
        // surface.
        Terrain terrain = new Terrain(63, (x, z) -> 71);
        Map<Direction, StructurePiece> pieces = new EnumMap<>(Direction.class);
        // Tries seeds 0, 1, 2, ... keeping the first piece of each orientation, and only stops
        // once four different orientations have turned up.
        for (long seed = 0; pieces.size() < 4; seed++) {
            Structure.GenerationStub stub = site(terrain, seed).orElseThrow();
            assertEquals(new BlockPos(56, 70, -24), stub.position());
            StructurePiece piece = stub.getPiecesBuilder().build().pieces().get(0);
            pieces.putIfAbsent(piece.getOrientation(), piece);
        }
        pieces.values().forEach(piece -> {
            // A new level per orientation, so blocks from one rotation cannot satisfy another's
            // checks.
            ServerLevel level = new ServerLevel();
            BoundingBox box = piece.getBoundingBox();
            // >> 4 is floor division by 16, so a minX of -24 gives chunk -2, not -1.
            for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
                for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                    // Each chunk gets its own column, x and z from cx*16 to cx*16+15 and y -64 to
                    // 319, and a random seeded with cx * 31 + cz; the last argument is local (30,
                    // 0, 48) in world coordinates.
                    piece.postProcess(level, new StructureManager(), terrain, RandomSource.create(cx * 31L + cz),
                            new BoundingBox(cx * 16, -64, cz * 16, cx * 16 + 15, 319, cz * 16 + 15), new ChunkPos(cx, cz), at(piece, 30, 0, 48));
                }
            }
            // Every position is piece-local and goes through at, so these checks hold unchanged
            // for each orientation.
            assertBlocks(level, piece, Blocks.BLACK_CONCRETE, 44, 0, 20, 57, 0, 50, 50, 0, 20, 11, 0, 12, 26, 0, 8);
            assertBlocks(level, piece, Blocks.WHITE_CONCRETE, 43, 0, 20, 58, 0, 70, 50, 0, 16, 11, 0, 4, 26, 0, 10, 4, 1, 24, 13, 2, 70);
            assertBlocks(level, piece, Blocks.GRAY_CONCRETE, 8, 12, 40, 12, 11, 90);
            assertBlocks(level, piece, Blocks.AIR, 13, 2, 40, 13, 2, 69, 12, 1, 85, 44, 1, 20);
            assertBlocks(level, piece, Blocks.SMOOTH_STONE, 24, 1, 84);
            assertBlocks(level, piece, Blocks.SEA_LANTERN, 28, 32, 88);
            assertBlocks(level, piece, Blocks.LIGHT_GRAY_CONCRETE, 5, 1, 90);
            assertBlocks(level, piece, ModBlocks.OIL_EXTRACTOR.get(), 5, 1, 30);
            assertBlocks(level, piece, ModBlocks.OIL_REFINERY.get(), 5, 1, 31);
            assertBlocks(level, piece, ModBlocks.COAL_GENERATOR.get(), 5, 1, 32);
            assertBlocks(level, piece, ModBlocks.FUEL_TANK.get(), 5, 1, 33, 5, 1, 34);
            // Each machine at local x 5 must face local x 6, so its FACING has to turn with the
            // piece.
            for (int z = 30; z <= 34; z++) {
                Direction facing = level.getBlockState(at(piece, 5, 1, z)).getValue(AbstractMachineBlock.FACING);
                assertEquals(at(piece, 6, 1, z), at(piece, 5, 1, z).relative(facing));
            }
            for (int z = 33; z <= 34; z++) {
                // The cast throws ClassCastException if another block entity type sits at the tank
                // position.
                FuelTankBlockEntity tank = (FuelTankBlockEntity) level.getBlockEntity(at(piece, 5, 1, z));
                assertEquals(12_000, tank.getTank().getFluidAmount());
                assertTrue(tank.getTank().getFluid().is(ModFluids.AVIATION_FUEL.get()));
            }
        });
    }

    @Test
    void airbaseIsCentredOnTheJudgedSiteInEveryOrientation() {
        // Level up to 30 blocks east of the chunk's middle (x 56, z -24), 40 blocks lower beyond.
        Terrain cliff = new Terrain(0, (x, z) -> x <= 86 ? 71 : 31);
        // Orientations, as drawn on flat ground, whose seed is also accepted on the cliff.
        Set<Direction> accepted = EnumSet.noneOf(Direction.class);
        // Seeds far apart, as neighbouring seeds draw the same first orientation.
        for (long seed = 0; seed < 20_000_000; seed += 1_000_003) {
            // Twenty seeds are tried, 0, 1,000,003, ..., 19,000,057; the flat-ground piece shows
            // which orientation each one draws.
            StructurePiece piece = site(new Terrain(63, (x, z) -> 71), seed).orElseThrow().getPiecesBuilder().build().pieces().get(0);
            BoundingBox box = piece.getBoundingBox();
            // minX + maxX + 1 equal to twice the middle means the box is centred on x 56: a
            // 60-wide box from 26 to 85 gives 26 + 85 + 1 = 112; likewise for z around -24.
            assertEquals(2 * 56, box.minX() + box.maxX() + 1, piece.getOrientation().toString());
            assertEquals(2 * -24, box.minZ() + box.maxZ() + 1, piece.getOrientation().toString());
            site(cliff, seed).ifPresent(stub -> accepted.add(piece.getOrientation()));
        }
        // Both NORTH and SOUTH must occur and pass, and EAST and WEST must be refused where the
        // ground drops past x 86.
        assertEquals(EnumSet.of(Direction.NORTH, Direction.SOUTH), accepted);
    }

    @Test
    void siteNeedsEvenLandAboveTheSea() {
        // Ground at 80 west of x 56 and 65 from there, a spread of 15, is accepted with site y 64,
        // one below the lower height; at 81 the spread is 16 and the site is refused.
        assertEquals(64, site(new Terrain(63, (x, z) -> x < 56 ? 80 : 65), 0).orElseThrow().position().getY());
        assertTrue(site(new Terrain(63, (x, z) -> x < 56 ? 81 : 65), 0).isEmpty());
        // Flat ground at 64, one above sea level 63, is refused, while a lowest height of 65
        // passed above.
        assertTrue(site(new Terrain(63, (x, z) -> 64), 0).isEmpty());
    }
}

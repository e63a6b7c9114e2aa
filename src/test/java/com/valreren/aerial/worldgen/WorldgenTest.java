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
import java.util.Map;
import java.util.Optional;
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

    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(WorldgenTest.class.getResourceAsStream(
                "/data/aerial/worldgen/" + path + ".json"))).getAsJsonObject();
    }

    static class Flat extends ChunkGenerator {
        final int sea;
        final IntBinaryOperator heights;

        Flat(int sea, IntBinaryOperator heights) {
            this.sea = sea;
            this.heights = heights;
        }

        public int getSeaLevel() {
            return sea;
        }

        public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
            return heights.applyAsInt(x, z);
        }
    }

    static Optional<Structure.GenerationStub> site(ChunkGenerator gen, long seed) {
        JsonObject j = json("structure/airbase");
        Structure s = BuiltInRegistries.STRUCTURE_TYPE.get(ResourceLocation.parse(j.get("type").getAsString()))
                .codec().codec().parse(JsonOps.INSTANCE, j).getOrThrow();
        return s.findValidGenerationPoint(new Structure.GenerationContext(null, gen, new RandomState(),
                new WorldgenRandom(RandomSource.create(seed)), seed, new ChunkPos(3, -2), LevelHeightAccessor.create(-64, 384)));
    }

    static BlockPos at(StructurePiece p, int x, int y, int z) {
        BoundingBox b = p.getBoundingBox();
        return switch (p.getOrientation()) {
            case NORTH -> new BlockPos(b.minX() + x, b.minY() + y, b.maxZ() - z);
            case SOUTH -> new BlockPos(b.minX() + x, b.minY() + y, b.minZ() + z);
            case WEST -> new BlockPos(b.maxX() - z, b.minY() + y, b.minZ() + x);
            default -> new BlockPos(b.minX() + z, b.minY() + y, b.minZ() + x);
        };
    }

    static void is(ServerLevel level, StructurePiece p, Block block, int... xyz) {
        for (int i = 0; i < xyz.length; i += 3) {
            assertSame(block, level.getBlockState(at(p, xyz[i], xyz[i + 1], xyz[i + 2])).getBlock(),
                    p.getOrientation() + " " + xyz[i] + "," + xyz[i + 1] + "," + xyz[i + 2]);
        }
    }

    @Test
    void oilOreCountFollowsTheConfiguredRate() {
        JsonObject entry = json("placed_feature/oil_ore").getAsJsonArray("placement").get(0).getAsJsonObject();
        PlacementModifierType<?> type = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.get(ResourceLocation.parse(entry.get("type").getAsString()));
        PlacementModifier count = type.codec().codec().parse(JsonOps.INSTANCE, entry).getOrThrow();
        var rate = AerialConfig.get().oilGenerationRate;
        double old = rate.get();
        try {
            for (double r : new double[]{0, 0.5, 1, 2}) {
                rate.set(r);
                RandomSource random = RandomSource.create(7);
                int min = 99, max = 0, sum = 0;
                for (int i = 0; i < 2000; i++) {
                    int n = (int) count.getPositions(null, random, BlockPos.ZERO).count();
                    min = Math.min(min, n);
                    max = Math.max(max, n);
                    sum += n;
                }
                assertEquals((int) (9 * r), min);
                assertEquals((int) Math.ceil(9 * r), max);
                assertEquals(9 * r, sum / 2000.0, 0.05);
            }
        } finally {
            rate.set(old);
        }
        for (int base : new int[]{-1, 0, 256, 257}) {
            assertEquals(base >= 0 && base <= 256, type.codec().codec()
                    .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"base_count\": " + base + "}")).isSuccess());
        }
    }

    @Test
    void airbaseIsBuiltInEveryOrientation() {
        Flat flat = new Flat(63, (x, z) -> 71);
        Map<Direction, StructurePiece> pieces = new EnumMap<>(Direction.class);
        for (long seed = 0; pieces.size() < 4; seed++) {
            Structure.GenerationStub stub = site(flat, seed).orElseThrow();
            assertEquals(new BlockPos(56, 70, -24), stub.position());
            StructurePiece p = stub.getPiecesBuilder().build().pieces().get(0);
            pieces.putIfAbsent(p.getOrientation(), p);
        }
        pieces.values().forEach(p -> {
            ServerLevel level = new ServerLevel();
            BoundingBox b = p.getBoundingBox();
            for (int cx = b.minX() >> 4; cx <= b.maxX() >> 4; cx++) {
                for (int cz = b.minZ() >> 4; cz <= b.maxZ() >> 4; cz++) {
                    p.postProcess(level, new StructureManager(), flat, RandomSource.create(cx * 31L + cz),
                            new BoundingBox(cx * 16, -64, cz * 16, cx * 16 + 15, 319, cz * 16 + 15), new ChunkPos(cx, cz), at(p, 30, 0, 48));
                }
            }
            is(level, p, Blocks.BLACK_CONCRETE, 44, 0, 20, 57, 0, 50, 50, 0, 20, 11, 0, 12, 26, 0, 8);
            is(level, p, Blocks.WHITE_CONCRETE, 43, 0, 20, 58, 0, 70, 50, 0, 16, 11, 0, 4, 26, 0, 10, 4, 1, 24);
            is(level, p, Blocks.GRAY_CONCRETE, 8, 12, 40, 12, 11, 90);
            is(level, p, Blocks.AIR, 13, 2, 40, 12, 1, 85, 44, 1, 20);
            is(level, p, Blocks.SMOOTH_STONE, 24, 1, 84);
            is(level, p, Blocks.SEA_LANTERN, 28, 32, 88);
            is(level, p, Blocks.LIGHT_GRAY_CONCRETE, 5, 1, 90);
            is(level, p, ModBlocks.OIL_EXTRACTOR.get(), 5, 1, 30);
            is(level, p, ModBlocks.OIL_REFINERY.get(), 5, 1, 31);
            is(level, p, ModBlocks.COAL_GENERATOR.get(), 5, 1, 32);
            is(level, p, ModBlocks.FUEL_TANK.get(), 5, 1, 33, 5, 1, 34);
            for (int z = 30; z <= 34; z++) {
                Direction facing = level.getBlockState(at(p, 5, 1, z)).getValue(AbstractMachineBlock.FACING);
                assertEquals(at(p, 6, 1, z), at(p, 5, 1, z).relative(facing));
            }
            for (int z = 33; z <= 34; z++) {
                FuelTankBlockEntity tank = (FuelTankBlockEntity) level.getBlockEntity(at(p, 5, 1, z));
                assertEquals(12_000, tank.getTank().getFluidAmount());
                assertTrue(tank.getTank().getFluid().is(ModFluids.AVIATION_FUEL.get()));
            }
        });
    }

    @Test
    void siteNeedsEvenLandAboveTheSea() {
        assertEquals(64, site(new Flat(63, (x, z) -> x < 56 ? 80 : 65), 0).orElseThrow().position().getY());
        assertTrue(site(new Flat(63, (x, z) -> x < 56 ? 81 : 65), 0).isEmpty());
        assertTrue(site(new Flat(63, (x, z) -> 64), 0).isEmpty());
    }
}

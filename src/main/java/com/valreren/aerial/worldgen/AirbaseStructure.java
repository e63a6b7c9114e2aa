package com.valreren.aerial.worldgen;

import com.mojang.serialization.MapCodec;
import com.valreren.aerial.registry.ModStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The airbase structure, covering a 60x96 block footprint and placed only
 * where the terrain is reasonably flat and above sea level.
 */
public class AirbaseStructure extends Structure {

    public static final MapCodec<AirbaseStructure> CODEC = simpleCodec(AirbaseStructure::new);

    /** Largest allowed height difference between the sampled ground points. */
    private static final int MAX_GROUND_VARIATION = 15;

    /** Sample points per axis across the footprint used to judge how flat the site is. */
    private static final int SAMPLES = 5;

    public AirbaseStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunkPos = context.chunkPos();
        int centerX = chunkPos.getMiddleBlockX();
        int centerZ = chunkPos.getMiddleBlockZ();
        // The orientation is drawn first, so the samples cover the footprint as the piece turns it.
        Direction orientation = Direction.Plane.HORIZONTAL.getRandomDirection(context.random());
        int sizeX = AirbasePiece.sizeX(orientation);
        int sizeZ = AirbasePiece.sizeZ(orientation);

        // Sample the ground across the whole footprint and require it to be
        // reasonably even, so no part of the long runway ends up floating.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (int i = 0; i < SAMPLES; i++) {
            for (int j = 0; j < SAMPLES; j++) {
                // Integer division spreads the 5 samples evenly edge to edge: offsets -30, -15,
                // 0, 15, 30 across the 60 blocks and -48, -24, 0, 24, 48 along the 96, so the
                // grid's 25 points include the footprint corners.
                int x = centerX - sizeX / 2 + (sizeX * i / (SAMPLES - 1));
                int z = centerZ - sizeZ / 2 + (sizeZ * j / (SAMPLES - 1));

                int height = context.chunkGenerator().getFirstOccupiedHeight(x, z,
                    Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());

                min = Math.min(min, height);
                max = Math.max(max, height);
            }
        }

        // The limit is inclusive, so a spread of exactly 15 blocks between the lowest and highest
        // samples still passes.
        if (max - min > MAX_GROUND_VARIATION) {
            return Optional.empty();
        }

        // Keep the airbase above water / ocean floors.
        if (min <= context.chunkGenerator().getSeaLevel()) {
            return Optional.empty();
        }

        // The base sits at the lowest sampled surface, so no sampled point is left standing on
        // air.
        int surfaceY = min;
        BlockPos pos = new BlockPos(centerX, surfaceY, centerZ);

        // The piece is only built when the stub is used. It gets the same orientation, centre and
        // height that passed the checks above.
        return Optional.of(new GenerationStub(pos, builder ->
            builder.addPiece(new AirbasePiece(orientation, centerX, surfaceY, centerZ))
        ));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.AIRBASE.get();
    }
}

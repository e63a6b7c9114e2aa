// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: a kind of structure that picks where it starts and lays out its pieces.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    /** Codec for a structure with nothing but the common settings. */
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return StructureSettings.CODEC.xmap(factory, structure -> structure.settings);
    }

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** Stand-in accessor so a run can see what was decoded; the game exposes biomes(), step() and terrainAdaptation() instead. */
    public StructureSettings settings() {
        return settings;
    }

    /** The game also drops a point whose biome is not among the structure's biomes; the stand-in has no biomes to check. */
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        return findGenerationPoint(context);
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /**
     * The settings every structure's JSON carries. The game holds a biome HolderSet, a
     * GenerationStep.Decoration and a TerrainAdjustment (plus spawn overrides); the stand-in keeps
     * the JSON values as plain strings.
     */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("biomes").forGetter(StructureSettings::biomes),
                Codec.STRING.fieldOf("step").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation)
        ).apply(instance, StructureSettings::new));
    }

    /**
     * What a structure may consult while choosing its start. The game's record also carries the
     * biome source, the structure template manager and a biome filter; the stand-in keeps the rest,
     * in the game's order.
     */
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, RandomState randomState,
            WorldgenRandom random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
    }

    /**
     * A chosen start position and how to lay out the pieces there. The game holds an Either of this
     * consumer or a ready builder; the stand-in has no Either and keeps only the consumer.
     */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        /** A fresh builder filled by running the layout, so each call lays the pieces out anew. */
        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}

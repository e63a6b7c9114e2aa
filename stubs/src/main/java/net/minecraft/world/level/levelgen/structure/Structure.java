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

    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return StructureSettings.CODEC.xmap(factory, structure -> structure.settings);
    }

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    // The game also checks the point's biome.
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        return findGenerationPoint(context);
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /** The stand-in keeps the JSON values as strings. */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        /**
         * No spawn_overrides field is read, so JSON without one still decodes here, while the
         * game's codec requires it alongside biomes and step.
         */
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("biomes").forGetter(StructureSettings::biomes),
                Codec.STRING.fieldOf("step").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation)
        ).apply(instance, StructureSettings::new));
    }

    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, RandomState randomState,
            WorldgenRandom random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}

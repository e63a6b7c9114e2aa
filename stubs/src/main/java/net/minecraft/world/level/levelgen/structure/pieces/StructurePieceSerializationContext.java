// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext: what saving and loading pieces may consult.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

/** The game's record also holds the resource manager and structure template manager; the stand-in keeps only the registries. */
public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}

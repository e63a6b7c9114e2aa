// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePieceAccessor: where a structure's pieces are collected.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    void addPiece(StructurePiece piece);
}

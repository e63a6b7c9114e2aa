// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePieceAccessor: where a structure's pieces are collected.
package net.minecraft.world.level.levelgen.structure;

import org.jetbrains.annotations.Nullable;

public interface StructurePieceAccessor {
    void addPiece(StructurePiece piece);

    /** The first collected piece whose box overlaps the given one, if any. */
    @Nullable
    StructurePiece findCollisionPiece(BoundingBox box);
}

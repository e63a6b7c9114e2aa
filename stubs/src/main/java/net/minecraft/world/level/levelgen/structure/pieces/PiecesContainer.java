// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer: the finished pieces of a structure start.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.StructurePiece;

public record PiecesContainer(List<StructurePiece> pieces) {
    public PiecesContainer {
        pieces = List.copyOf(pieces);
    }
}

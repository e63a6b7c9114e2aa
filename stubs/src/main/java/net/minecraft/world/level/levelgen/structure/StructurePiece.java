// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePiece: a piece placed block by block in its own rotated frame.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

import org.jetbrains.annotations.Nullable;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;
    @Nullable
    private Direction orientation;
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    protected int genDepth;

    /**
     * The type is not kept here, unlike the game's piece.
     */
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    // Orientation -1 is none.
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.getInt("GD"), readBox(tag.getIntArray("BB")));
        int orientation = tag.getInt("O");
        setOrientation(orientation == -1 ? null : Direction.from2DDataValue(orientation));
    }

    private static BoundingBox readBox(int[] bounds) {
        if (bounds.length != 6) {
            throw new IllegalArgumentException("A piece's BB needs 6 values, got " + bounds.length);
        }
        return new BoundingBox(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
    }

    // Along X the piece's local X runs along world Z, so the sizes swap.
    protected static BoundingBox makeBoundingBox(int x, int y, int z, Direction direction, int sizeX, int sizeY, int sizeZ) {
        if (direction.getAxis() == Direction.Axis.Z) {
            return new BoundingBox(x, y, z, x + sizeX - 1, y + sizeY - 1, z + sizeZ - 1);
        }
        return new BoundingBox(x, y, z, x + sizeZ - 1, y + sizeY - 1, z + sizeX - 1);
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    /** Places the part inside box, the chunk being generated. */
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    // The game returns a MutableBlockPos, which the stand-in lacks.
    protected BlockPos getWorldPos(int x, int y, int z) {
        return new BlockPos(getWorldX(x, z), getWorldY(y), getWorldZ(x, z));
    }

    protected int getWorldX(int x, int z) {
        if (orientation == null) {
            return x;
        }
        return switch (orientation) {
            case NORTH, SOUTH -> boundingBox.minX() + x;
            case WEST -> boundingBox.maxX() - z;
            case EAST -> boundingBox.minX() + z;
            default -> x;
        };
    }

    protected int getWorldY(int y) {
        return orientation == null ? y : boundingBox.minY() + y;
    }

    protected int getWorldZ(int x, int z) {
        if (orientation == null) {
            return z;
        }
        return switch (orientation) {
            case NORTH -> boundingBox.maxZ() - z;
            case SOUTH -> boundingBox.minZ() + z;
            case WEST, EAST -> boundingBox.minZ() + x;
            default -> z;
        };
    }

    // The game's takes a LevelReader.
    protected boolean canBeReplaced(LevelAccessor level, int x, int y, int z, BoundingBox box) {
        return true;
    }

    // Only inside box; the state is mirrored, then rotated, as the piece is.
    protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos pos = getWorldPos(x, y, z);
        if (!box.isInside(pos) || !canBeReplaced(level, x, y, z, box)) {
            return;
        }
        if (mirror != Mirror.NONE) {
            state = state.mirror(mirror);
        }
        if (rotation != Rotation.NONE) {
            state = state.rotate(rotation);
        }
        // Flag 2: no neighbour updates, as in world generation.
        level.setBlock(pos, state, 2);
    }

    // The game's takes a BlockGetter.
    protected BlockState getBlock(LevelAccessor level, int x, int y, int z, BoundingBox box) {
        BlockPos pos = getWorldPos(x, y, z);
        // Outside the box the world may not be generated yet, so it reads as air.
        return box.isInside(pos) ? level.getBlockState(pos) : Blocks.AIR.defaultBlockState();
    }

    /** Bounds inclusive; with existingOnly, air is left alone. */
    protected void generateBox(WorldGenLevel level, BoundingBox box, int minX, int minY, int minZ,
            int maxX, int maxY, int maxZ, BlockState boundaryBlockState, BlockState insideBlockState, boolean existingOnly) {
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    if (existingOnly && getBlock(level, x, y, z, box).isAir()) {
                        continue;
                    }
                    boolean face = y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
                    placeBlock(level, face ? boundaryBlockState : insideBlockState, x, y, z, box);
                }
            }
        }
    }

    @Nullable
    public Direction getOrientation() {
        return orientation;
    }

    // NORTH is the piece's own frame; SOUTH mirrors it, EAST turns it clockwise, WEST does both.
    public void setOrientation(@Nullable Direction orientation) {
        this.orientation = orientation;
        mirror = orientation == Direction.SOUTH || orientation == Direction.WEST ? Mirror.LEFT_RIGHT : Mirror.NONE;
        rotation = orientation == Direction.WEST || orientation == Direction.EAST ? Rotation.CLOCKWISE_90 : Rotation.NONE;
    }
}

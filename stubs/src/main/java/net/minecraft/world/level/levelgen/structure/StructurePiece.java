// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePiece: a piece placed block by block in its own rotated frame.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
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
    // Unoriented until setOrientation is called.
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    protected int genDepth;
    private final StructurePieceType type;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    /** Reads back what createTag wrote: the box, the depth and the orientation (-1 for none). */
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

    /**
     * A box starting at (x, y, z): along Z the piece is sizeX wide in X and sizeZ deep in Z, along
     * X the two swap, since the piece's local X then runs along world Z.
     */
    protected static BoundingBox makeBoundingBox(int x, int y, int z, Direction direction, int sizeX, int sizeY, int sizeZ) {
        if (direction.getAxis() == Direction.Axis.Z) {
            return new BoundingBox(x, y, z, x + sizeX - 1, y + sizeY - 1, z + sizeZ - 1);
        }
        return new BoundingBox(x, y, z, x + sizeZ - 1, y + sizeY - 1, z + sizeX - 1);
    }

    protected static Direction getRandomHorizontalDirection(RandomSource random) {
        Direction[] horizontal = Direction.Plane.HORIZONTAL.faces();
        return horizontal[random.nextInt(horizontal.length)];
    }

    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        ResourceLocation id = BuiltInRegistries.STRUCTURE_PIECE.getKey(type);
        if (id == null) {
            throw new IllegalStateException("Structure piece type of " + this + " is not registered");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        tag.putIntArray("BB", new int[]{
                boundingBox.minX(), boundingBox.minY(), boundingBox.minZ(),
                boundingBox.maxX(), boundingBox.maxY(), boundingBox.maxZ()});
        tag.putInt("O", orientation == null ? -1 : orientation.get2DDataValue());
        tag.putInt("GD", genDepth);
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    /** Places the part of the piece inside box, which is the chunk being generated. */
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    // The game returns a BlockPos.MutableBlockPos here; the stand-in's BlockPos has no mutable form.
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

    // The game takes a LevelReader here; the stand-in has no such interface, and every WorldGenLevel is a LevelAccessor.
    protected boolean canBeReplaced(LevelAccessor level, int x, int y, int z, BoundingBox box) {
        return true;
    }

    /**
     * Sets a block given in local coordinates, but only inside box. The state is turned the same
     * way as the piece: mirrored first, then rotated.
     */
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
        // Flag 2 sends the change to clients without neighbour updates, as world generation does.
        level.setBlock(pos, state, 2);
    }

    // The game takes a BlockGetter here; the stand-in has none, so the level accessor stands for it.
    protected BlockState getBlock(LevelAccessor level, int x, int y, int z, BoundingBox box) {
        BlockPos pos = getWorldPos(x, y, z);
        // Outside the box the world may not be generated yet, so it reads as air.
        return box.isInside(pos) ? level.getBlockState(pos) : Blocks.AIR.defaultBlockState();
    }

    /**
     * Fills the local box from min to max inclusive: boundary on its faces, inside elsewhere. With
     * existingOnly, positions that are air now are left alone.
     */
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

    /**
     * NORTH is the piece's own frame. SOUTH mirrors it north-south, EAST turns it a quarter
     * clockwise, WEST does both. No orientation leaves coordinates untouched.
     */
    public void setOrientation(@Nullable Direction orientation) {
        this.orientation = orientation;
        if (orientation == null) {
            mirror = Mirror.NONE;
            rotation = Rotation.NONE;
            return;
        }
        switch (orientation) {
            case SOUTH -> {
                mirror = Mirror.LEFT_RIGHT;
                rotation = Rotation.NONE;
            }
            case WEST -> {
                mirror = Mirror.LEFT_RIGHT;
                rotation = Rotation.CLOCKWISE_90;
            }
            case EAST -> {
                mirror = Mirror.NONE;
                rotation = Rotation.CLOCKWISE_90;
            }
            default -> {
                mirror = Mirror.NONE;
                rotation = Rotation.NONE;
            }
        }
    }

    public Rotation getRotation() {
        return rotation;
    }

    public Mirror getMirror() {
        return mirror;
    }

    public StructurePieceType getType() {
        return type;
    }
}

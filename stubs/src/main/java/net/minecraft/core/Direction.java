// Stand-in for Minecraft's net.minecraft.core.Direction: the six block faces with their steps and rotations.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    /** Horizontal index by yaw: south 0, west 1, north 2, east 3. */
    private final int data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public int get2DDataValue() {
        return data2d;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() {
        return getClockWise().getOpposite();
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    /**
     * For negative values this stub wraps with floorMod, so -1 gives EAST; the game takes the
     * absolute remainder, so -1 gives WEST there.
     */
    public static Direction from2DDataValue(int value) {
        for (Direction direction : values()) {
            if (direction.data2d == Math.floorMod(value, 4)) {
                return direction;
            }
        }
        throw new IllegalArgumentException("No horizontal direction " + value);
    }

    public static Direction fromYRot(double yRot) {
        return from2DDataValue(Mth.floor(yRot / 90.0 + 0.5) & 3);
    }

    public enum Axis {
        X, Y, Z
    }

    public enum Plane {
        HORIZONTAL;

        public Direction[] faces() {
            return new Direction[]{NORTH, EAST, SOUTH, WEST};
        }

        public Direction getRandomDirection(RandomSource random) {
            Direction[] faces = faces();
            return faces[random.nextInt(faces.length)];
        }
    }
}

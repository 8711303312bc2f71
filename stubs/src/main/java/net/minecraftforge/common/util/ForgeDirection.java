// Stand-in for Forge's ForgeDirection, in side order 0 to 5.
package net.minecraftforge.common.util;

/**
 * Lacks Forge's getOrientation, getOpposite and VALID_DIRECTIONS.
 */
public enum ForgeDirection {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0), UNKNOWN(0, 0, 0);

    public final int offsetX;
    public final int offsetY;
    public final int offsetZ;

    ForgeDirection(int x, int y, int z) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }
}

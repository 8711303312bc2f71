package dev.callator.block;

/**
 * The machine model: a plain box in block coordinates 0..1, sides in MachineRenderer's order
 * (-y, +y, -z, +z, -x, +x). Materials: 0 casing, 1 trim, 2 front, 3 parts that glow when powered.
 */
public final class MachineMesh {
    /**
     * Corners of each side as x, y, z digits, counter-clockwise seen from outside. Sides 2 to 5
     * start bottom, top on one edge, then top, bottom on the other, as the panel needs.
     */
    private static final String[] CORNERS = {
        "000100101001", "010011111110", "000010110100", "101111011001", "001011010000", "100110111101"
    };

    private MachineMesh() {
    }

    public static final class Face {
        public final int side;
        public final int material;
        public final double[][] vertices;

        Face(int side, int material, double[][] vertices) {
            this.side = side;
            this.material = material;
            this.vertices = vertices;
        }
    }

    public static Face[] faces(boolean assembler, int facing) {
        Face[] faces = new Face[6];
        for (int side = 0; side < 6; side++) {
            // The front asks for material 2; the assembler's top glows, the encoder's is trim.
            int material = side == facing ? 2 : side == 1 ? (assembler ? 3 : 1) : 0;
            faces[side] = new Face(side, material, corners(side, 0));
        }
        return faces;
    }

    /**
     * The front panel, inset from the body's front face: vertices 0 and 1 on one vertical edge
     * (bottom, top), 2 and 3 on the other (top, bottom).
     */
    public static Face panel(boolean assembler, int facing) {
        return new Face(facing, 2, corners(facing, assembler ? 3 / 16.0 : 2 / 16.0));
    }

    private static double[][] corners(int side, double inset) {
        double[][] vertices = new double[4][3];
        for (int i = 0; i < 12; i++) {
            double value = CORNERS[side].charAt(i) - '0';
            // The axis along the side's normal keeps its value; the others are pulled in.
            vertices[i / 3][i % 3] = i % 3 == axis(side) ? value : value == 0 ? inset : 1 - inset;
        }
        return vertices;
    }

    private static int axis(int side) {
        return side < 2 ? 1 : side < 4 ? 2 : 0;
    }
}

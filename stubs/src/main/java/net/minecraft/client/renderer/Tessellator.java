// Stand-in for Minecraft 1.7.10's Tessellator: keeps the vertices it is given and sends them to GL11 on draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();
    /** Since the last start: x, y, z, u, v, red, green, blue, brightness, normal x, y, z. */
    public final List<double[]> vertices = new ArrayList<double[]>();
    private final double[] state = new double[7];

    public void func_78382_b() { vertices.clear(); }
    public void func_78386_a(float red, float green, float blue) { set(0, red, green, blue); }
    public void func_78380_c(int brightness) { state[3] = brightness; }
    public void func_78375_b(float x, float y, float z) { set(4, x, y, z); }

    private void set(int at, double a, double b, double c) {
        state[at] = a;
        state[at + 1] = b;
        state[at + 2] = c;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        double[] vertex = new double[12];
        vertex[0] = x;
        vertex[1] = y;
        vertex[2] = z;
        vertex[3] = u;
        vertex[4] = v;
        System.arraycopy(state, 0, vertex, 5, 7);
        vertices.add(vertex);
    }

    public int func_78381_a() {
        GL11.glBegin(GL11.GL_QUADS);
        for (double[] v : vertices) {
            GL11.glColor3d(v[5], v[6], v[7]);
            GL11.glNormal3d(v[9], v[10], v[11]);
            GL11.glTexCoord2d(v[3], v[4]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        int count = vertices.size();
        vertices.clear();
        return count;
    }
}

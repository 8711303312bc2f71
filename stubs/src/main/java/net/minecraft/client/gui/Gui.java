// Stand-in for Minecraft 1.7.10's Gui: filled rectangles, drawn with GL11.
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

public class Gui {
    /**
     * Unlike Minecraft's, reversed corners are not swapped, and blending stays enabled afterwards.
     */
    public static void func_73734_a(int left, int top, int right, int bottom, int argb) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((argb >> 16 & 255) / 255F, (argb >> 8 & 255) / 255F, (argb & 255) / 255F, (argb >>> 24) / 255F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2i(left, bottom);
        GL11.glVertex2i(right, bottom);
        GL11.glVertex2i(right, top);
        GL11.glVertex2i(left, top);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}

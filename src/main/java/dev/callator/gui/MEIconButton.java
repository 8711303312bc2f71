/*
 * Draws a flat, bevelled button showing a small one-colour bitmap instead of a text label. Each
 * Icon pairs a tooltip key suffix with rows of '0' and '1' characters. The draw method paints the
 * frame, then one one-pixel rectangle per '1', centred in the button and shifted down-right while
 * pressed. The public selected flag changes the icon colour and adds an underline.
 */
package dev.callator.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class MEIconButton extends GuiButton {
    public enum Icon {
        ENCODE(
                "encode",
                "111111111/100000001/101111101/100000001/100000001/101111101/101000101/101000101/111111111"),
        LOAD(
                "load",
                "000010000/000111000/001111100/000010000/000010000/000010000/100010001/100000001/111111111"),
        CLEAR(
                "clear",
                "001111100/000010000/111111111/010000010/010101010/010101010/010101010/010000010/001111100"),
        RECIPE(
                "recipe_tab",
                "11101110111/10101010101/11101110111/00000000000/11101110111/10101010101/11101110111/00000000000/11101110111/10101010101/11101110111"),
        INVENTORY(
                "inventory_tab",
                "001111100/001000100/111111111/100000001/101111101/101000101/101111101/100000001/111111111");
        /**
         * Appended to "callator." to build the translation key that tooltip() localizes.
         */
        final String key;
        /**
         * One string per row, split on '/': the row count is the height, and the first row's
         * length is used as the width for centring, so rows should be equally long; RECIPE is
         * 11x11, the others 9x9.
         */
        final String[] pixels;

        Icon(String key, String pixels) {
            this.key = key;
            this.pixels = pixels.split("/");
        }
    }

    private final Icon icon;

    public boolean selected;

    public MEIconButton(int id, int x, int y, int width, int height, Icon icon) {
        super(id, x, y, width, height, "");
        this.icon = icon;
    }

    public String tooltip() {
        return StatCollector.func_74838_a("callator." + icon.key);
    }

    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        // Hover is recomputed on every draw with exclusive right and bottom edges, so a 20-wide
        // button at x=10 covers mouse x 10 to 29.
        field_146123_n =
                mouseX >= field_146128_h
                        && mouseY >= field_146129_i
                        && mouseX < field_146128_h + field_146120_f
                        && mouseY < field_146129_i + field_146121_g;
        // The pressed look needs field_146124_l, hover and the left mouse button held at draw
        // time; no press state is kept between frames.
        boolean down = field_146124_l && field_146123_n && Mouse.isButtonDown(0);
        int x = field_146128_h, y = field_146129_i, w = field_146120_f, h = field_146121_g;
        // Lighting and depth test are switched off for the flat fills, and the pushed bits are
        // restored in the finally block even if drawing throws.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        try {
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            // The outer border turns teal only when hovered with field_146124_l set, otherwise it
            // stays dark grey.
            func_73734_a(
                    x,
                    y,
                    x + w,
                    y + h,
                    field_146124_l && field_146123_n ? 0xFF72A7AE : 0xFF373737);
            func_73734_a(
                    x + 1,
                    y + 1,
                    x + w - 1,
                    y + h - 1,
                    down ? 0xFF737373 : 0xFFB7B7B7);
            // Light top and left edges, darkened when pressed, make the bevel; the two fills after
            // them draw the matching bottom and right shadows.
            func_73734_a(x + 1, y + 1, x + w - 1, y + 2, down ? 0xFF595959 : 0xFFEEEEEE);
            func_73734_a(
                    x + 1, y + 2, x + 2, y + h - 1, down ? 0xFF595959 : 0xFFDEDEDE);
            func_73734_a(
                    x + 2,
                    y + h - 2,
                    x + w - 1,
                    y + h - 1,
                    0xFF777777);
            func_73734_a(
                    x + w - 2,
                    y + 2,
                    x + w - 1,
                    y + h - 2,
                    0xFF777777);
            // For a 20x20 button and a 9-wide icon, (20 - 9) / 2 = 5, so the bitmap starts 5
            // pixels in, or 6 while pressed.
            int ox = x + (w - icon.pixels[0].length()) / 2 + (down ? 1 : 0);
            int oy = y + (h - icon.pixels.length) / 2 + (down ? 1 : 0);
            // Selected takes priority: grey only when field_146124_l is false and the button is
            // not selected, teal when selected, otherwise near-black.
            int color =
                    !field_146124_l && !selected
                            ? 0xFF8B8B8B
                            : selected ? 0xFF226C77 : 0xFF353535;
            // Any character other than '1' leaves that pixel unpainted.
            for (int yy = 0; yy < icon.pixels.length; yy++)
                for (int xx = 0; xx < icon.pixels[yy].length(); xx++)
                    if (icon.pixels[yy].charAt(xx) == '1')
                        func_73734_a(
                                ox + xx,
                                oy + yy,
                                ox + xx + 1,
                                oy + yy + 1,
                                color);
            // The selection underline sits 3 pixels in from each side, one row above the bottom
            // shadow.
            if (selected)
                func_73734_a(
                        x + 3, y + h - 3, x + w - 3, y + h - 2, 0xFF55B9C4);
        } finally {
            GL11.glPopAttrib();
        }
    }
}

// Stand-in for Minecraft 1.7.10's GuiButton.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    public int field_146120_f;
    public int field_146121_g;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    protected boolean field_146123_n;
    public String displayString;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        displayString = text;
    }

    /**
     * The mouse and the enabled flag are ignored, no hover state is set, and the text is
     * left-aligned rather than centred as in Minecraft.
     */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + field_146121_g, 0xFF808080);
        mc.field_71466_p.func_78276_b(displayString, field_146128_h + 4, field_146129_i + 6, 0xFFFFFF);
    }
}

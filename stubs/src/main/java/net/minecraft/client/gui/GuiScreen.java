// Stand-in for Minecraft 1.7.10's GuiScreen: size, buttons, drawing and Forge's hovering text.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
    }

    protected void func_146284_a(GuiButton button) {}

    /**
     * This draws a box even for an empty list and never moves it to stay on screen, as Forge's
     * version does.
     */
    protected void drawHoveringText(List lines, int x, int y, FontRenderer font) {
        int width = 0;
        for (Object line : lines) width = Math.max(width, font.getStringWidth((String) line));
        func_73734_a(x + 9, y - 15, x + 15 + width, y - 9 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) font.func_78276_b((String) lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF);
    }
}

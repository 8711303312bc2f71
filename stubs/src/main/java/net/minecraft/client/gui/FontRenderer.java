// Stand-in for Minecraft 1.7.10's FontRenderer: 6 pixels a character, each drawn as a block.
package net.minecraft.client.gui;

public class FontRenderer {
    public int getStringWidth(String text) { return text.length() * 6; }
    public String func_78269_a(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }

    public int func_78276_b(String text, int x, int y, int color) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') Gui.func_73734_a(x + i * 6, y + 1, x + i * 6 + 5, y + 8, 0xFF000000 | color);
        }
        return x + getStringWidth(text);
    }
}

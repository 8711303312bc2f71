/*
 * Paints a container screen's background with plain colour fills instead of a texture: dark
 * outline, grey border, light grey panel with a white top-left highlight, and a sunken square
 * under every container slot. Subclasses pass the panel size and a translation key, which is
 * localized each frame and drawn as the title.
 */
package dev.callator.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

public abstract class MachineGui extends GuiContainer {
    private final String title;

    protected MachineGui(Container container, int width, int height, String title) {
        super(container);
        field_146999_f = width;
        field_147000_g = height;
        this.title = title;
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        // Texturing stays off while the fills are drawn, then is re-enabled and the colour reset
        // to white so later item drawing is not tinted.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        func_73734_a(
                field_147003_i,
                field_147009_r,
                field_147003_i + field_146999_f,
                field_147009_r + field_147000_g,
                0xFF292929);
        func_73734_a(
                field_147003_i + 1,
                field_147009_r + 1,
                field_147003_i + field_146999_f - 1,
                field_147009_r + field_147000_g - 1,
                0xFF777777);
        func_73734_a(
                field_147003_i + 2,
                field_147009_r + 2,
                field_147003_i + field_146999_f - 2,
                field_147009_r + field_147000_g - 2,
                0xFFC6C6C6);
        func_73734_a(
                field_147003_i + 2,
                field_147009_r + 2,
                field_147003_i + field_146999_f - 2,
                field_147009_r + 3,
                0xFFEEEEEE);
        func_73734_a(
                field_147003_i + 2,
                field_147009_r + 3,
                field_147003_i + 3,
                field_147009_r + field_147000_g - 2,
                0xFFEEEEEE);
        // Slot positions are relative to the panel's top-left, so the panel offset is added before
        // drawing each square.
        for (Object object : field_147002_h.field_75151_b) {
            Slot slot = (Slot) object;
            int x = field_147003_i + slot.field_75223_e;
            int y = field_147009_r + slot.field_75221_f;
            drawSlot(x, y);
        }
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);
    }

    protected void drawSlot(int x, int y) {
        // The light fill reaches one pixel further right and down than the dark one, leaving a
        // light bottom-right edge and a dark top-left edge around the 16x16 grey face, so the slot
        // looks sunken.
        func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xFFEEEEEE);
        func_73734_a(x - 1, y - 1, x + 16, y + 16, 0xFF555555);
        func_73734_a(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(
                StatCollector.func_74838_a(title), 8, 6, 0x333333);
    }
}

// Stand-in for Minecraft 1.7.10's RenderItem: an item is drawn as a square in a colour of its own.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack != null) Gui.func_73734_a(x, y, x + 16, y + 16, 0xFF000000 | Item.getIdFromItem(stack.func_77973_b()) * 0x35A7BD);
    }
}

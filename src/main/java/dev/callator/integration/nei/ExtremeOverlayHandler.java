/*
 * Converts a recipe shown by the recipe viewer into a 9 by 9 grid of 81 cells and, when the open
 * screen is an EncoderGui, sends that grid to the server before switching the screen to its recipe
 * view. layout returns null for any off-grid, empty or doubled stack, and then nothing is sent.
 */
package dev.callator.integration.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import dev.callator.gui.EncoderGui;
import dev.callator.network.EncoderNetwork;
import dev.callator.network.EncoderRequest;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public final class ExtremeOverlayHandler implements IOverlayHandler {
    @Override
    public void overlayRecipe(GuiContainer gui, IRecipeHandler handler, int recipe, boolean shift) {
        if (gui instanceof EncoderGui) {
            ItemStack[] grid = layout(handler.getIngredientStacks(recipe));
            if (grid != null) {
                EncoderNetwork.channel.sendToServer(EncoderRequest.recipe(
                        gui.field_147002_h.field_75152_c,
                        grid));
                ((EncoderGui) gui).showRecipe();
            }
        }
    }

    public static ItemStack[] layout(List<PositionedStack> stacks) {
        ItemStack[] grid = new ItemStack[81];
        for (PositionedStack stack : stacks) {
            // Cells start at pixel 3 and sit 18 apart, and adding 9 rounds to the nearest cell, so
            // relx 39 gives (39 - 3 + 9) / 18 = 2.
            int x = (stack.relx - 3 + 9) / 18;
            int y = (stack.rely - 3 + 9) / 18;
            // A stack more than one pixel from its cell origin rejects the recipe, and the lower
            // bound of 2 stops truncation toward zero from mapping small negative offsets to cell
            // 0.
            if (stack.relx < 2 || stack.rely < 2 || x >= 9 || y >= 9
                    || Math.abs(stack.relx - (3 + x * 18)) > 1 || Math.abs(stack.rely - (3 + y * 18)) > 1) {
                return null;
            }
            int index = y * 9 + x;
            if (grid[index] != null || stack.item == null) {
                return null;
            }
            grid[index] = stack.item.func_77946_l();
            // Each cell keeps field_77994_a at 1, whatever the viewer showed.
            grid[index].field_77994_a = 1;
        }
        return grid;
    }
}

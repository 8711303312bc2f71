// Stand-in for NEI's IOverlayHandler.
package codechicken.nei.api;

import codechicken.nei.recipe.IRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandler {
    void overlayRecipe(GuiContainer gui, IRecipeHandler handler, int recipe, boolean shift);
}

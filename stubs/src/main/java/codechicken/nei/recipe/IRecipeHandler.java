// Stand-in for NEI's IRecipeHandler (the member the overlay calls).
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.List;

public interface IRecipeHandler {
    List<PositionedStack> getIngredientStacks(int recipe);
}

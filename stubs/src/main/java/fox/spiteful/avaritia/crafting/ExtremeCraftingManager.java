// Stand-in for Avaritia's ExtremeCraftingManager: the 9x9 recipes, looked up with or without a player.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

@SuppressWarnings("rawtypes")
public class ExtremeCraftingManager {
    private static final ExtremeCraftingManager INSTANCE = new ExtremeCraftingManager();
    /** Locked recipes, each with the entity-data flag a player needs to craft it. */
    public static final Map<IRecipe, String> ResRec = new HashMap<IRecipe, String>();
    private final List recipes = new ArrayList();

    public static ExtremeCraftingManager getInstance() { return INSTANCE; }
    public List getRecipeList() { return recipes; }

    public ItemStack findMatchingRecipe(InventoryCrafting grid, World world) {
        IRecipe recipe = match(grid, world);
        return recipe == null ? null : recipe.func_77572_b(grid);
    }

    /** A locked recipe is refused without a player, or to a player who lacks its flag. */
    public ItemStack findMatchingRecipe(InventoryCrafting grid, World world, EntityPlayer player) {
        IRecipe recipe = match(grid, world);
        if (recipe == null || ResRec.containsKey(recipe)
                && (player == null || !player.getEntityData().func_74767_n(ResRec.get(recipe)))) {
            return null;
        }
        return recipe.func_77572_b(grid);
    }

    private IRecipe match(InventoryCrafting grid, World world) {
        for (Object recipe : recipes) {
            if (((IRecipe) recipe).func_77569_a(grid, world)) return (IRecipe) recipe;
        }
        return null;
    }
}

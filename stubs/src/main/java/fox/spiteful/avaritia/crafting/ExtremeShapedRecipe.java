// Stand-in for Avaritia's shaped 9x9 recipe: 81 ingredients, row by row, each a stack, an ore name or null.
package fox.spiteful.avaritia.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class ExtremeShapedRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;

    public ExtremeShapedRecipe(ItemStack output, Object... input) {
        this.output = output;
        this.input = input;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        // Only the ingredient at each slot's own index is checked, in a full 81-slot grid;
        // Avaritia's shaped recipe also finds a smaller pattern shifted or mirrored within the
        // grid.
        if (grid.func_70302_i_() != 81) return false;
        for (int i = 0; i < 81; i++) {
            ItemStack stack = grid.func_70301_a(i);
            if (input[i] == null ? stack != null : stack == null || !fits(input[i], stack)) return false;
        }
        return true;
    }

    private static boolean fits(Object wanted, ItemStack stack) {
        if (wanted instanceof ItemStack) return ((ItemStack) wanted).isItemEqual(stack);
        int ore = OreDictionary.getOreID((String) wanted);
        for (int id : OreDictionary.getOreIDs(stack)) if (id == ore) return true;
        return false;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return output.func_77946_l();
    }
}

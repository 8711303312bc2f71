// Stand-in for AE2 rv3-beta-6's crafting planner step, in the shape the coremod rewrites: a details
// field and two 3x3 grids, each filled from the inputs to ask the pattern for its output.
package appeng.crafting;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingTreeProcess {
    final ICraftingPatternDetails details;
    private final World world;
    /** Whether the pattern crafts at all, checked when the step is planned. */
    public final boolean possible;

    public CraftingTreeProcess(ICraftingPatternDetails details, World world) {
        this.details = details;
        this.world = world;
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        fill(grid);
        possible = details.getOutput(grid, world) != null;
    }

    public ItemStack getOutput() {
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        fill(grid);
        return details.getOutput(grid, world);
    }

    private void fill(InventoryCrafting grid) {
        IAEItemStack[] inputs = details.getInputs();
        for (int i = 0; i < inputs.length && i < grid.func_70302_i_(); i++) {
            grid.func_70299_a(i, inputs[i] == null ? null : inputs[i].getItemStack());
        }
    }
}

// Stand-in for AE2 rv3-beta-6's crafting CPU, in the shape the coremod rewrites: one 3x3 grid, built
// after the pattern's getInputs(), filled from the inputs and pushed to the crafting machine.
package appeng.me.cluster.implementations;

import appeng.api.networking.crafting.ICraftingMedium;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.inventory.InventoryCrafting;

public class CraftingCPUCluster {
    public boolean pushTo(ICraftingPatternDetails details, ICraftingMedium medium) {
        IAEItemStack[] inputs = details.getInputs();
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < inputs.length && i < grid.func_70302_i_(); i++) {
            grid.func_70299_a(i, inputs[i] == null ? null : inputs[i].getItemStack());
        }
        return !medium.isBusy() && medium.pushPattern(details, grid);
    }
}

// Stand-in for AE2 rv3-beta-6's ICraftingMedium: a machine a CPU pushes crafting grids to.
package appeng.api.networking.crafting;

import net.minecraft.inventory.InventoryCrafting;

public interface ICraftingMedium {
    boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table);

    boolean isBusy();
}

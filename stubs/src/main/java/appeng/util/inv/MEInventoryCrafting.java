// Stand-in for the AE2 forks' MEInventoryCrafting: a crafting grid of their own type.
package appeng.util.inv;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;

public class MEInventoryCrafting extends InventoryCrafting {
    public MEInventoryCrafting(Container container, int width, int height) {
        super(container, width, height);
    }
}

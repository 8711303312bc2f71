// Stand-in for Minecraft 1.7.10's InventoryCrafting: a width x height crafting grid, row by row.
package net.minecraft.inventory;

public class InventoryCrafting extends InventoryBasic {
    public InventoryCrafting(Container container, int width, int height) {
        super(width * height);
    }
}

package dev.callator.core;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.util.inv.MEInventoryCrafting;

import net.minecraft.inventory.InventoryCrafting;

/** An AE2 fork's crafting CPU shape: two MEInventoryCrafting grids, each after the pattern's getInputs(). */
public class ForkCpu {
    public InventoryCrafting grid(ICraftingPatternDetails details) {
        details.getInputs();
        return new MEInventoryCrafting(null, 3, 3);
    }

    public InventoryCrafting retry(ICraftingPatternDetails details) {
        details.getInputs();
        return new MEInventoryCrafting(null, 3, 3);
    }
}

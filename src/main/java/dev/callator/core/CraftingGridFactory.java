/*
 * Builds the crafting grid for the AE2 code that ExtremeCpuTransformer rewrites. It returns a 9 by
 * 9 grid when the pattern is an ExtremePatternDetails, and otherwise the given width and height,
 * which also covers a null pattern.
 */
package dev.callator.core;

import appeng.api.networking.crafting.ICraftingPatternDetails;

import dev.callator.pattern.ExtremePatternDetails;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;

public final class CraftingGridFactory {
    private CraftingGridFactory() {
    }

    public static InventoryCrafting create(Container container, int width, int height,
            ICraftingPatternDetails pattern) {
        return pattern instanceof ExtremePatternDetails
                ? new InventoryCrafting(container, 9, 9)
                : new InventoryCrafting(container, width, height);
    }
}

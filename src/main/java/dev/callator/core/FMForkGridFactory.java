package dev.callator.core;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.util.inv.MEInventoryCrafting;

import dev.callator.pattern.ExtremePatternDetails;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;

/**
 * Called by the CPU code patched in {@link FMCpuTransformer} in place of
 * {@code new MEInventoryCrafting(container, width, height)}: 9x9 patterns get a
 * 9x9 grid, all others the requested size.
 */
public final class FMForkGridFactory {

    private FMForkGridFactory() {
    }

    /**
     * Details come last because the patched code pushes them after the three original arguments.
     */
    public static InventoryCrafting create(Container container, int width, int height,
            ICraftingPatternDetails details) {
        // 9x9 patterns always get 9x9, whatever width and height were asked for.
        if (details instanceof ExtremePatternDetails) {
            return new MEInventoryCrafting(container, 9, 9);
        }
        return new MEInventoryCrafting(container, width, height);
    }
}

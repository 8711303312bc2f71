/*
 * Builds the result array for one 9x9 extreme-pattern craft, returning null to refuse it. It
 * checks that the 81-slot table holds at most one item per slot and asks the pattern details for
 * the output. It then gathers the container item each ingredient leaves behind.
 */
package dev.callator.pattern;

import appeng.api.networking.crafting.ICraftingPatternDetails;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class CraftExecution {

    private CraftExecution() {
    }

    public static ItemStack[] prepare(ICraftingPatternDetails details, InventoryCrafting table, World world) {
        // Only extreme patterns on a full 81-slot table are handled; anything else refuses the
        // craft.
        if (!(details instanceof ExtremePatternDetails) || table.func_70302_i_() != 81) {
            return null;
        }
        for (int i = 0; i < 81; i++) {
            final ItemStack input = table.func_70301_a(i);
            // Every filled slot must hold exactly one item, matching how encoded grids store
            // ingredients.
            if (input != null && input.field_77994_a != 1) return null;
        }
        final ItemStack output = details.getOutput(table, world);
        if (output == null) return null;
        // Slot 0 holds the output, slots 1..81 the container items left behind by each grid slot.
        final ItemStack[] completed = new ItemStack[81 + 1];
        completed[0] = output;
        for (int i = 0; i < 81; i++) {
            final ItemStack input = table.func_70301_a(i);
            if (input == null || !input.func_77973_b().hasContainerItem(input)) continue;
            final ItemStack remainder = input.func_77973_b().getContainerItem(input.func_77946_l());
            // A missing remainder, or a damageable one whose damage exceeds its maximum, leaves
            // that slot empty instead of failing.
            if (remainder == null || (remainder.func_77984_f() && remainder.func_77960_j() > remainder.func_77958_k())) continue;
            // A remainder with a zero, negative or oversized stack aborts the whole craft rather
            // than dropping only that slot.
            if (remainder.field_77994_a <= 0 || remainder.field_77994_a > remainder.func_77976_d()) return null;
            completed[i + 1] = remainder.func_77946_l();
        }
        return completed;
    }
}

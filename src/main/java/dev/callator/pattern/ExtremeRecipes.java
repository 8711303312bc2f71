/*
 * Static helpers that run a 9 by 9 grid of stacks through the extreme crafting manager and compare
 * stacks. grid builds a crafting inventory from 81 cells, and result looks up the matching output.
 * same compares item, func_77960_j and func_77970_a, and sameResult also requires equal
 * field_77994_a.
 */
package dev.callator.pattern;

import dev.callator.core.FMAvaritiaCompat;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class ExtremeRecipes {
    private ExtremeRecipes() {
    }

    public static InventoryCrafting grid(ItemStack[] stacks) {
        // The inventory needs a host container, and this one's func_75145_c returns false for
        // every player.
        InventoryCrafting crafting = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return false;
            }
        }, 9, 9);
        // stacks must have at least 81 entries, and null entries leave their cells empty.
        for (int i = 0; i < 81; i++) {
            crafting.func_70299_a(i, stacks[i] == null ? null : stacks[i].func_77946_l());
        }
        return crafting;
    }

    public static ItemStack result(ItemStack[] stacks, World world) {
        ItemStack result = FMAvaritiaCompat.findMatchingRecipe(
                ExtremeCraftingManager.getInstance(), grid(stacks), world);
        return result == null ? null : result.func_77946_l();
    }

    public static boolean same(ItemStack first, ItemStack second) {
        // Two nulls count as the same, while a null against a stack never matches.
        return first == null ? second == null : second != null
                && first.func_77973_b() == second.func_77973_b()
                && first.func_77960_j() == second.func_77960_j()
                && ItemStack.func_77970_a(first, second);
    }

    public static boolean sameResult(ItemStack first, ItemStack second) {
        // Unlike same, two nulls are not treated as the same result, so a missing recipe never
        // matches the encoded output.
        return first != null && second != null && same(first, second)
                && first.field_77994_a == second.field_77994_a;
    }
}

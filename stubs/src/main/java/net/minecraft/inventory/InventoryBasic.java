// Stand-in for Minecraft 1.7.10's InventoryBasic: a plain array of slots.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    protected final ItemStack[] slots;

    public InventoryBasic(int size) {
        slots = new ItemStack[size];
    }

    @Override public int func_70302_i_() { return slots.length; }
    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : null; }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = slots[slot];
        if (stack == null) return null;
        ItemStack taken = stack.func_77979_a(Math.min(amount, stack.field_77994_a));
        if (stack.field_77994_a <= 0) slots[slot] = null;
        return taken;
    }

    /**
     * Minecraft's version returns the stack and empties the slot; here nothing is removed.
     */
    @Override public ItemStack func_70304_b(int slot) { return null; }
    /**
     * Minecraft's version also caps the stack size and marks the inventory changed.
     */
    @Override public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }
    @Override public String func_145825_b() { return "container.inventory"; }
    @Override public boolean func_145818_k_() { return false; }
    @Override public int func_70297_j_() { return 64; }
    @Override public void func_70296_d() {}
    @Override public boolean func_70300_a(EntityPlayer player) { return true; }
    @Override public void func_70295_k_() {}
    @Override public void func_70305_f() {}
    @Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}

/*
 * Provides the base inventory for these tiles, backed by a fixed-size stack array that subclasses
 * index directly. Reads outside the array return null and writes there are ignored, while
 * func_70299_a clamps stack counts. Subclasses narrow behaviour with two hooks: isRealSlot decides
 * which slots are dropped, and persistSlot decides which slots are written to and read from NBT.
 */
package dev.callator.tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

public abstract class InventoryTile extends TileEntity implements IInventory {
    /**
     * Subclasses write this array directly, which skips the count clamping and the func_70296_d
     * call done by func_70299_a.
     */
    protected final ItemStack[] stacks;

    protected InventoryTile(int slots) {
        stacks = new ItemStack[slots];
    }

    @Override public int func_70302_i_() { return stacks.length; }
    @Override public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    @Override public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        // Returns null for an empty or out-of-range slot and for non-positive amounts.
        if (stack == null || amount <= 0) return null;
        // Never splits more than the slot holds. Asking 10 from a stack of 4 returns all 4, and
        // the next line empties the slot.
        ItemStack result = stack.func_77979_a(Math.min(amount, stack.field_77994_a));
        if (stack.field_77994_a <= 0) stacks[slot] = null;
        func_70296_d();
        return result;
    }

    @Override public ItemStack func_70304_b(int slot) { return null; }
    @Override public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 0 || slot >= stacks.length) return;
        stacks[slot] = stack;
        // The passed stack is clamped in place to 64 from func_70297_j_, or to func_77976_d if
        // that is lower. A count of 100 becomes 64, or 16 when func_77976_d returns 16.
        if (stack != null) stack.field_77994_a = Math.min(stack.field_77994_a, Math.min(func_70297_j_(), stack.func_77976_d()));
        func_70296_d();
    }
    @Override public String func_145825_b() { return "container.callator"; }
    @Override public boolean func_145818_k_() { return false; }
    @Override public int func_70297_j_() { return 64; }
    @Override public boolean func_70300_a(EntityPlayer player) {
        // Requires that func_145837_r is false, that this tile is still the one at its own
        // position, and that func_70092_e to the block centre is at most 64.
        return !func_145837_r() && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this
                && player.func_70092_e(field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5) <= 64;
    }
    @Override public void func_70295_k_() {}
    @Override public void func_70305_f() {}

    // slots that hold actual items rather than ghost or preview entries
    protected boolean isRealSlot(int slot) { return true; }
    protected boolean persistSlot(int slot) { return true; }

    /**
     * Returns only real-slot stacks but clears every slot, ghosts included, so the tile holds
     * nothing afterwards.
     */
    public List<ItemStack> takeDrops() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] != null && isRealSlot(i)) drops.add(stacks[i]);
            stacks[i] = null;
        }
        return drops;
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            // Empty and non-persistent slots are skipped. Each saved entry keeps its index under
            // Slot.
            if (stacks[i] == null || !persistSlot(i)) continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74768_a("Slot", i);
            stacks[i].func_77955_b(entry);
            list.func_74742_a(entry);
        }
        tag.func_74782_a("Inventory", list);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Clearing first ensures that slots absent from the tag end up empty instead of keeping
        // old stacks.
        Arrays.fill(stacks, null);
        NBTTagList list = tag.func_150295_c("Inventory", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            int slot = entry.func_74762_e("Slot");
            if (slot < 0 || slot >= stacks.length || !persistSlot(slot)) continue;
            ItemStack stack = ItemStack.func_77949_a(entry);
            // Entries with bad indexes, non-persistent slots or counts outside 1 to min(64,
            // func_77976_d) are dropped rather than clamped, and accepted stacks are stored as
            // copies.
            if (stack != null && stack.field_77994_a > 0 && stack.field_77994_a <= Math.min(64, stack.func_77976_d())) {
                stacks[slot] = stack.func_77946_l();
            }
        }
    }
}

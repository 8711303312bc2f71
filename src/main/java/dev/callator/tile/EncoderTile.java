/*
 * Holds an 81-slot ghost recipe grid, a blank-pattern slot, an encoded-pattern slot and a preview
 * slot, and turns the grid into encoded patterns. setGhost, applyRecipe, loadPattern and
 * clearGhosts replace grid slots and then refresh the preview from ExtremeRecipes.result. encode
 * consumes one blank pattern and stores PatternData.encode's result in the encoded slot, which
 * must be empty. Only the blank and encoded slots can be decremented, reached from a side or
 * dropped. The preview is never saved and is rebuilt after loading.
 */
package dev.callator.tile;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import dev.callator.CallaTor;
import dev.callator.pattern.ExtremeRecipes;
import dev.callator.pattern.PatternData;

import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class EncoderTile extends NetworkInventoryTile implements ISidedInventory {
    public static final int BLANK = 81;
    public static final int ENCODED = 82;
    public static final int PREVIEW = 83;

    public EncoderTile() {
        // 81 ghost grid slots, then blank, encoded and preview
        super(84);
    }

    @Override public double getIdlePowerUsage() { return 1.0; }
    @Override public ItemStack getMachineRepresentation() { return new ItemStack(CallaTor.encoder); }
    /**
     * Returns null while the node is missing or inactive, so callers must check for null before
     * reading storage.
     */
    public IMEMonitor<IAEItemStack> getItemMonitor() {
        return isNetworkActive()
                ? ((IStorageGrid) node.getGrid().getCache(IStorageGrid.class)).getItemInventory()
                : null;
    }
    public ItemStack[] grid() {
        // Each stack is copied, so ExtremeRecipes and PatternData can't alter the stored ghosts
        // through the array they receive.
        ItemStack[] grid = new ItemStack[81];
        for (int i = 0; i < grid.length; i++) grid[i] = stacks[i] == null ? null : stacks[i].func_77946_l();
        return grid;
    }
    public void setGhost(int slot, ItemStack stack) {
        // Out-of-range slots are ignored, so a ghost can never land in the blank, encoded or
        // preview slot.
        if (slot < 0 || slot >= 81) return;
        stacks[slot] = stack == null ? null : stack.func_77946_l();
        // A ghost always counts 1. For example, a stack of 32 placed here is stored as a single
        // item.
        if (stacks[slot] != null) stacks[slot].field_77994_a = 1;
        refreshPreview();
        func_70296_d();
    }
    public void refreshPreview() {
        stacks[PREVIEW] = field_145850_b == null ? null : ExtremeRecipes.result(grid(), field_145850_b);
    }
    public boolean encode() {
        // Refuses when field_145850_b is null or field_72995_K is set, when a pattern already
        // waits in the encoded slot, or when the blank slot lacks a blank pattern.
        if (field_145850_b == null || field_145850_b.field_72995_K || stacks[ENCODED] != null || stacks[BLANK] == null
                || stacks[BLANK].func_77973_b() != CallaTor.blankPattern) return false;
        ItemStack pattern = PatternData.encode(grid(), field_145850_b);
        // A null encoding returns before the blank slot is touched, so no blank pattern is
        // consumed.
        if (pattern == null) return false;
        stacks[ENCODED] = pattern;
        // Consumes exactly one blank. A stack of 3 becomes 2, and taking the last one empties the
        // slot.
        if (--stacks[BLANK].field_77994_a == 0) stacks[BLANK] = null;
        func_70296_d();
        return true;
    }
    public void loadPattern() {
        PatternData data = PatternData.read(stacks[ENCODED]);
        // Anything that doesn't decode as a pattern leaves the grid unchanged.
        if (data == null) return;
        // All 81 ghost slots are replaced by copies of the stored grid, empties included.
        for (int i = 0; i < 81; i++) stacks[i] = data.grid[i] == null ? null : data.grid[i].func_77946_l();
        refreshPreview();
        func_70296_d();
    }
    public void clearGhosts() {
        for (int i = 0; i < 81; i++) stacks[i] = null;
        refreshPreview();
        func_70296_d();
    }
    public boolean applyRecipe(ItemStack[] grid) {
        // Only a full 81-entry grid is accepted, and only under the same field_145850_b and
        // field_72995_K conditions as encode.
        if (grid == null || grid.length != 81 || field_145850_b == null || field_145850_b.field_72995_K) return false;
        ItemStack[] normalized = new ItemStack[81];
        for (int i = 0; i < normalized.length; i++) {
            if (grid[i] == null) continue;
            normalized[i] = grid[i].func_77946_l();
            // Counts are forced to 1 to match ghosts placed by setGhost.
            normalized[i].field_77994_a = 1;
        }
        // A grid with no recipe result is rejected before any slot changes, so a failed transfer
        // keeps the old grid.
        if (ExtremeRecipes.result(normalized, field_145850_b) == null) return false;
        System.arraycopy(normalized, 0, stacks, 0, 81);
        refreshPreview();
        func_70296_d();
        return true;
    }
    @Override public boolean func_94041_b(int slot, ItemStack stack) {
        return stack != null && ((slot == BLANK && stack.func_77973_b() == CallaTor.blankPattern)
                || (slot == ENCODED && stack.func_77973_b() == CallaTor.encodedPattern));
    }
    /**
     * Decrementing a ghost or preview slot yields null and leaves the slot as it is.
     */
    @Override public ItemStack func_70298_a(int slot, int amount) { return isRealSlot(slot) ? super.func_70298_a(slot, amount) : null; }
    /**
     * Every side exposes only the blank and encoded slots.
     */
    @Override public int[] func_94128_d(int side) { return new int[] { BLANK, ENCODED }; }
    @Override public boolean func_102007_a(int slot, ItemStack stack, int side) { return func_94041_b(slot, stack); }
    /**
     * Automation may extract only from the encoded slot. Insertion follows func_94041_b.
     */
    @Override public boolean func_102008_b(int slot, ItemStack stack, int side) { return slot == ENCODED; }

    @Override protected boolean isRealSlot(int slot) { return slot == BLANK || slot == ENCODED; }
    /**
     * The preview is not saved; func_145834_a rebuilds it once a loaded tile has its world.
     */
    @Override protected boolean persistSlot(int slot) { return slot != PREVIEW; }
    @Override public void func_145839_a(NBTTagCompound tag) { super.func_145839_a(tag); refreshPreview(); }
    @Override public void func_145834_a(World world) { super.func_145834_a(world); refreshPreview(); }
}

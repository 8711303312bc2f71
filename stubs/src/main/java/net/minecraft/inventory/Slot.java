// Stand-in for Minecraft 1.7.10's Slot: one inventory slot shown at x, y in a container.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    public final IInventory inventory;
    private final int index;
    public int field_75223_e;
    public int field_75221_f;

    public Slot(IInventory inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        field_75223_e = x;
        field_75221_f = y;
    }

    public ItemStack func_75211_c() { return inventory.func_70301_a(index); }
    public boolean func_75216_d() { return func_75211_c() != null; }
    public void func_75215_d(ItemStack stack) { inventory.func_70299_a(index, stack); func_75218_e(); }
    public void func_75218_e() { inventory.func_70296_d(); }
    public boolean func_75214_a(ItemStack stack) { return true; }
    public int func_75219_a() { return inventory.func_70297_j_(); }
    public boolean func_82869_a(EntityPlayer player) { return true; }
    public ItemStack decrStackSize(int amount) { return inventory.func_70298_a(index, amount); }
}

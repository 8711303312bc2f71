// Stand-in for Minecraft 1.7.10's InventoryPlayer: 36 slots (0-8 the hotbar) and the stack on the cursor.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {
    public final EntityPlayer field_70458_d;
    public int field_70461_c;
    public final ItemStack[] mainInventory = slots;
    private ItemStack cursor;

    public InventoryPlayer(EntityPlayer player) {
        super(36);
        field_70458_d = player;
    }

    public ItemStack func_70445_o() { return cursor; }
    public void setItemStack(ItemStack stack) { cursor = stack; }
    public ItemStack func_70448_g() { return slots[field_70461_c]; }
}

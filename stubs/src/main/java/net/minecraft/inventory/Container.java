// Stand-in for Minecraft 1.7.10's Container: slots, clicks (pick up, put down, shift-click) and merging.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Container {
    public List field_75151_b = new ArrayList();
    public int field_75152_c;

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public boolean func_75140_a(EntityPlayer player, int button) { return false; }

    /** Nothing is sent anywhere here: both sides share one process. */
    public void func_75142_b() {}

    // This returns null here, whereas Minecraft's base version returns the slot's stack.
    public ItemStack func_82846_b(EntityPlayer player, int index) { return null; }
    public boolean func_94530_a(ItemStack stack, Slot slot) { return true; }
    public boolean func_94531_b(Slot slot) { return true; }

    /** Mode 0 is a click (button 0 the whole stack, 1 one item or half), mode 1 a shift-click. */
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        // Clicks outside the slots do nothing here, while Minecraft drops the held stack for index
        // -999 and also handles modes 2 to 6 and dragging.
        if (index < 0 || index >= field_75151_b.size() || button > 1) return null;
        // The shift-click runs once here, while Minecraft repeats it as long as the slot still
        // holds the same item.
        if (mode == 1) return func_82846_b(player, index);
        if (mode != 0) return null;
        Slot slot = (Slot) field_75151_b.get(index);
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack held = inventory.func_70445_o();
        ItemStack stack = slot.func_75211_c();
        ItemStack result = stack == null ? null : stack.func_77946_l();
        if (stack == null) {
            if (held != null && slot.func_75214_a(held)) {
                slot.func_75215_d(held.func_77979_a(Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a())));
            }
        } else if (slot.func_82869_a(player)) {
            if (held == null) {
                inventory.setItemStack(slot.decrStackSize(button == 0 ? stack.field_77994_a : (stack.field_77994_a + 1) / 2));
                slot.func_75218_e();
            } else if (slot.func_75214_a(held) && same(held, stack)) {
                int room = Math.min(slot.func_75219_a(), stack.func_77976_d()) - stack.field_77994_a;
                int moved = Math.max(0, Math.min(room, button == 0 ? held.field_77994_a : 1));
                held.field_77994_a -= moved;
                stack.field_77994_a += moved;
                slot.func_75218_e();
            } else if (slot.func_75214_a(held) && held.field_77994_a <= slot.func_75219_a()) {
                slot.func_75215_d(held);
                inventory.setItemStack(stack);
            }
        }
        if (inventory.func_70445_o() != null && inventory.func_70445_o().field_77994_a <= 0) inventory.setItemStack(null);
        return result;
    }

    /** Fills equal stacks first, then the first empty slot; slot rules are the caller's to check. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean fromEnd) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && stack.field_77994_a > 0; i++) {
                Slot slot = (Slot) field_75151_b.get(fromEnd ? end - 1 - i : start + i);
                ItemStack there = slot.func_75211_c();
                if (pass == 0 && there != null && stack.func_77976_d() > 1 && same(stack, there)) {
                    int n = Math.min(stack.field_77994_a, stack.func_77976_d() - there.field_77994_a);
                    if (n > 0) {
                        there.field_77994_a += n;
                        stack.field_77994_a -= n;
                        slot.func_75218_e();
                        moved = true;
                    }
                } else if (pass == 1 && there == null) {
                    slot.func_75215_d(stack.func_77946_l());
                    stack.field_77994_a = 0;
                    moved = true;
                }
            }
        }
        return moved;
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a.isItemEqual(b) && ItemStack.func_77970_a(a, b);
    }
}

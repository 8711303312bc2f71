// Stand-in for AE2 rv3-beta-6's IAEItemStack: an item with a long amount.
package appeng.api.storage.data;

import net.minecraft.item.ItemStack;

public interface IAEItemStack {
    IAEItemStack copy();
    ItemStack getItemStack();
    long getStackSize();
    IAEItemStack setStackSize(long size);
    boolean isCraftable();
    IAEItemStack setCraftable(boolean craftable);
}

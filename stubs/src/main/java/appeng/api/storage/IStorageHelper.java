// Stand-in for AE2 rv3-beta-6's IStorageHelper.
package appeng.api.storage;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import net.minecraft.item.ItemStack;

public interface IStorageHelper {
    IAEItemStack createItemStack(ItemStack stack);

    IItemList<IAEItemStack> createItemList();
}

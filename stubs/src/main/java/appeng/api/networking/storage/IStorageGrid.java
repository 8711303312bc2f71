// Stand-in for AE2 rv3-beta-6's IStorageGrid.
package appeng.api.networking.storage;

import appeng.api.networking.IGridCache;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

public interface IStorageGrid extends IGridCache {
    IMEMonitor<IAEItemStack> getItemInventory();
}

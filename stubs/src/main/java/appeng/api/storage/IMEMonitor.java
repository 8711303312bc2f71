// Stand-in for AE2 rv3-beta-6's IMEMonitor (with IMEInventory's injectItems).
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IItemList;

public interface IMEMonitor<T> {
    IItemList<T> getStorageList();

    /** Returns what could not be stored, or null. */
    T injectItems(T input, Actionable mode, BaseActionSource source);
}

// Stand-in for AE2 rv3-beta-6's IGrid.
package appeng.api.networking;

import appeng.api.networking.events.MENetworkEvent;

/**
 * Declares fewer methods than AE2's IGrid.
 */
public interface IGrid {
    <C extends IGridCache> C getCache(Class<? extends IGridCache> type);

    MENetworkEvent postEvent(MENetworkEvent event);
}

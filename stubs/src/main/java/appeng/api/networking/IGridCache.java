// Stand-in for AE2 rv3-beta-6's IGridCache.
package appeng.api.networking;

public interface IGridCache {
}

// Stand-in for AE2 rv3-beta-6's IAppEngApi.
package appeng.api;

import appeng.api.features.IRegistryContainer;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridNode;
import appeng.api.storage.IStorageHelper;

/**
 * Declares fewer methods than AE2's IAppEngApi.
 */
public interface IAppEngApi {
    IStorageHelper storage();

    IRegistryContainer registries();

    IGridNode createGridNode(IGridBlock block);
}

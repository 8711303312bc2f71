// Stand-in for AE2 rv3-beta-6's MENetworkCraftingPatternChange: a provider's patterns changed.
package appeng.api.networking.events;

import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingProvider;

public class MENetworkCraftingPatternChange extends MENetworkEvent {
    public final ICraftingProvider provider;
    public final IGridNode node;

    public MENetworkCraftingPatternChange(ICraftingProvider provider, IGridNode node) {
        this.provider = provider;
        this.node = node;
    }
}

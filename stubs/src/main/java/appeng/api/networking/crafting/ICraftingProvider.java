// Stand-in for AE2 rv3-beta-6's ICraftingProvider.
package appeng.api.networking.crafting;

public interface ICraftingProvider extends ICraftingMedium {
    void provideCrafting(ICraftingProviderHelper helper);
}

// Stand-in for AE2 rv3-beta-6's ICraftingProviderHelper.
package appeng.api.networking.crafting;

public interface ICraftingProviderHelper {
    void addCraftingOption(ICraftingMedium medium, ICraftingPatternDetails details);
}

// Stand-in for AE2 rv3-beta-6's ICraftingPatternDetails.
package appeng.api.networking.crafting;

import appeng.api.storage.data.IAEItemStack;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ICraftingPatternDetails {
    ItemStack getPattern();
    boolean isValidItemForSlot(int slot, ItemStack stack, World world);
    boolean isCraftable();
    IAEItemStack[] getInputs();
    IAEItemStack[] getCondensedInputs();
    IAEItemStack[] getCondensedOutputs();
    IAEItemStack[] getOutputs();
    boolean canSubstitute();
    ItemStack getOutput(InventoryCrafting crafting, World world);
    int getPriority();
    void setPriority(int priority);
}

/*
 * Describes an encoded 9 by 9 extreme crafting pattern to the AE2 crafting API. The constructor
 * turns the stored grid and output into AE item stacks and also builds a condensed input list in
 * which equal ingredients are merged. Each getter returns fresh copies of the held arrays. Slot
 * checks and getOutput accept either the encoded item or an ore dictionary equivalent, but only
 * while the extreme crafting manager still yields the encoded output. Equality and hashing depend
 * only on the pattern stack.
 */
package dev.callator.pattern;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import dev.callator.core.FMAvaritiaCompat;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public final class ExtremePatternDetails implements ICraftingPatternDetails {
    private final ItemStack pattern;
    private final PatternData data;
    private final IAEItemStack[] inputs;
    private final IAEItemStack[] condensed;
    private final IAEItemStack[] outputs;
    private int priority;

    public ExtremePatternDetails(ItemStack pattern, PatternData data) {
        this(pattern, data, AEApi.instance().storage());
    }

    public ExtremePatternDetails(ItemStack pattern, PatternData data, IStorageHelper storage) {
        this.pattern = pattern.func_77946_l();
        this.data = data;
        inputs = new IAEItemStack[81];
        // inputs keeps one entry per cell, with null for empty cells, while list collects copies
        // so that equal items are merged with summed sizes; for example, four cells of one ingot
        // become a single entry of four.
        IItemList<IAEItemStack> list = storage.createItemList();
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = storage.createItemStack(data.grid[i]);
            if (inputs[i] != null) {
                list.add(inputs[i].copy());
            }
        }

        // The merged entries are copied out into a fixed array.
        List<IAEItemStack> condensedList = new ArrayList<IAEItemStack>();
        for (IAEItemStack stack : list) {
            condensedList.add(stack.copy());
        }
        condensed = condensedList.toArray(new IAEItemStack[condensedList.size()]);
        // A pattern has exactly one output, used for both the plain and condensed output lists.
        outputs = new IAEItemStack[]{storage.createItemStack(data.output)};
    }

    @Override
    public ItemStack getPattern() {
        return pattern.func_77946_l();
    }

    @Override
    public boolean isCraftable() {
        return true;
    }

    @Override
    public boolean canSubstitute() {
        // Substitution is reported once any cell holds a plain material that has an ore id; empty
        // cells fail plainMaterial.
        for (ItemStack stack : data.grid) {
            if (plainMaterial(stack) && OreDictionary.getOreIDs(stack).length > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IAEItemStack[] getInputs() {
        return copy(inputs);
    }

    @Override
    public IAEItemStack[] getCondensedInputs() {
        return copy(condensed);
    }

    @Override
    public IAEItemStack[] getOutputs() {
        return copy(outputs);
    }

    @Override
    public IAEItemStack[] getCondensedOutputs() {
        return copy(outputs);
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int value) {
        priority = value;
    }

    @Override
    public boolean isValidItemForSlot(int slot, ItemStack stack, World world) {
        // Slots outside 0 to 80 have no encoded cell.
        if (slot < 0 || slot >= 81) {
            return false;
        }
        if (ExtremeRecipes.same(data.grid[slot], stack)) {
            return true;
        }
        if (!equivalentMaterial(data.grid[slot], stack)) {
            return false;
        }

        // An ore-equivalent substitute is accepted only if the recipe still yields the encoded output.
        ItemStack[] trial = data.grid.clone();
        // clone is shallow, and only trial[slot] is replaced, so data.grid's own entries stay as
        // they were.
        trial[slot] = stack.func_77946_l();
        trial[slot].field_77994_a = 1;
        return ExtremeRecipes.sameResult(data.output, ExtremeRecipes.result(trial, world));
    }

    @Override
    public ItemStack getOutput(InventoryCrafting crafting, World world) {
        // Only an 81-slot inventory can match the grid.
        if (crafting.func_70302_i_() != 81) {
            return null;
        }
        for (int i = 0; i < 81; i++) {
            ItemStack stack = crafting.func_70301_a(i);
            // Any occupied cell whose field_77994_a is not 1 fails the match.
            if (stack != null && stack.field_77994_a != 1) {
                return null;
            }
            // Empty cells must stay empty, because same(null, null) is true while
            // equivalentMaterial rejects null on either side.
            if (!ExtremeRecipes.same(data.grid[i], stack) && !equivalentMaterial(data.grid[i], stack)) {
                return null;
            }
        }

        // Report an output only if this exact grid still crafts the encoded result.
        ItemStack result = FMAvaritiaCompat.findMatchingRecipeNoPlayer(ExtremeCraftingManager.getInstance(),
                crafting, world);
        // result is null when no recipe matches, and sameResult then returns false, so no copy is
        // taken of null.
        return ExtremeRecipes.sameResult(result, data.output) ? result.func_77946_l() : null;
    }

    private static boolean plainMaterial(ItemStack stack) {
        // A plain material is non-null, with func_77942_o, func_77984_f and hasContainerItem all
        // false, and only such stacks can stand in for one another.
        return stack != null && !stack.func_77942_o() && !stack.func_77984_f()
                && !stack.func_77973_b().hasContainerItem(stack);
    }

    private static boolean equivalentMaterial(ItemStack current, ItemStack candidate) {
        if (!plainMaterial(current) || !plainMaterial(candidate)) {
            return false;
        }
        // Any shared ore id is enough; ids {5, 7} and {7} match on 7.
        for (int first : OreDictionary.getOreIDs(current)) {
            for (int second : OreDictionary.getOreIDs(candidate)) {
                if (first == second) {
                    return true;
                }
            }
        }
        return false;
    }

    private static IAEItemStack[] copy(IAEItemStack[] source) {
        IAEItemStack[] result = new IAEItemStack[source.length];
        for (int i = 0; i < source.length; i++) {
            // Null entries stay null, and each other entry is copied on its own.
            result[i] = source[i] == null ? null : source[i].copy();
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Two details are equal when their pattern stacks pass ItemStack.func_77989_b, and
        // hashCode uses only the pattern's func_77978_p.
        return other instanceof ExtremePatternDetails
                && ItemStack.func_77989_b(pattern, ((ExtremePatternDetails) other).pattern);
    }

    @Override
    public int hashCode() {
        return pattern.func_77978_p().hashCode();
    }
}

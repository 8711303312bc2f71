/*
 * Converts between an 81-slot grid and the NBT of an encoded pattern. encode normalises each
 * ingredient to a single item and asks ExtremeRecipes for the result. It then writes the schema,
 * the dimensions, a sparse slot list and the output. read checks each of these and returns null on
 * any malformed part. validIn repeats the recipe lookup to confirm the stored output still
 * matches.
 */
package dev.callator.pattern;

import dev.callator.CallaTor;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public final class PatternData {

    public final ItemStack[] grid;
    public final ItemStack output;

    private PatternData(ItemStack[] grid, ItemStack output) {
        this.grid = grid;
        this.output = output;
    }

    public static ItemStack encode(ItemStack[] source, World world) {
        // A source array that is not exactly 81 long yields no pattern.
        if (source.length != 81) return null;
        final ItemStack[] grid = new ItemStack[81];
        for (int i = 0; i < 81; i++) {
            if (source[i] == null) continue;
            grid[i] = source[i].func_77946_l();
            // A slot holding five items is stored as one, which read later requires.
            grid[i].field_77994_a = 1;
        }
        final ItemStack output = ExtremeRecipes.result(grid, world);
        // An output that is missing, empty or larger than its max stack size rejects encoding.
        if (!validOutput(output)) return null;
        final NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("Schema", 1);
        tag.func_74768_a("Width", 9);
        tag.func_74768_a("Height", 9);
        final NBTTagList slots = new NBTTagList();
        // Only filled slots are written, each tagged with its grid index, so the list stays
        // sparse.
        for (int i = 0; i < 81; i++) {
            if (grid[i] == null) continue;
            final NBTTagCompound slot = new NBTTagCompound();
            slot.func_74768_a("Slot", i);
            grid[i].func_77955_b(slot);
            slots.func_74742_a(slot);
        }
        tag.func_74782_a("Grid", slots);
        tag.func_74782_a("Output", output.func_77955_b(new NBTTagCompound()));
        final ItemStack pattern = new ItemStack(CallaTor.encodedPattern);
        pattern.func_77982_d(tag);
        return pattern;
    }

    public static PatternData read(ItemStack stack) {
        if (stack == null || stack.func_77973_b() != CallaTor.encodedPattern || !stack.func_77942_o()) return null;
        final NBTTagCompound tag = stack.func_77978_p();
        if (tag.func_74762_e("Schema") != 1 || tag.func_74762_e("Width") != 9
            || tag.func_74762_e("Height") != 9) return null;
        // Type 10 asks for compound entries; a missing or mistyped key gives an empty list, which
        // the next check rejects.
        final NBTTagList slots = tag.func_150295_c("Grid", 10);
        if (slots.func_74745_c() == 0 || slots.func_74745_c() > 81) return null;
        final ItemStack[] grid = new ItemStack[81];
        for (int i = 0; i < slots.func_74745_c(); i++) {
            final NBTTagCompound slot = slots.func_150305_b(i);
            // Type 3 requires the slot index to be an int tag.
            if (!slot.func_150297_b("Slot", 3)) return null;
            final int index = slot.func_74762_e("Slot");
            // An out-of-range or repeated slot index rejects the whole pattern.
            if (index < 0 || index >= 81 || grid[index] != null) return null;
            final ItemStack ingredient = ItemStack.func_77949_a(slot);
            if (ingredient == null || ingredient.field_77994_a != 1) return null;
            grid[index] = ingredient.func_77946_l();
        }
        final ItemStack output = ItemStack.func_77949_a(tag.func_74775_l("Output"));
        return validOutput(output) ? new PatternData(grid, output.func_77946_l()) : null;
    }

    public boolean validIn(World world) {
        return ExtremeRecipes.sameResult(output, ExtremeRecipes.result(grid, world));
    }

    private static boolean validOutput(ItemStack output) {
        // A valid output holds between one item and its max stack size.
        return output != null && output.field_77994_a > 0 && output.field_77994_a <= output.func_77976_d();
    }
}

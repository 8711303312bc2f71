// Stand-in for Forge's OreDictionary: ore names, each with its id and the stacks registered under it.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Forge, registerOre fires no OreRegisterEvent and getOreIDs gives wildcard-damage
 * registrations no special match.
 */
public class OreDictionary {
    private static final List<String> NAMES = new ArrayList<String>();
    private static final List<ItemStack> STACKS = new ArrayList<ItemStack>();
    private static final List<Integer> IDS = new ArrayList<Integer>();

    public static int getOreID(String name) {
        if (!NAMES.contains(name)) NAMES.add(name);
        return NAMES.indexOf(name);
    }

    public static void registerOre(String name, ItemStack stack) {
        STACKS.add(stack.func_77946_l());
        IDS.add(getOreID(name));
    }

    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> found = new ArrayList<Integer>();
        for (int i = 0; i < STACKS.size(); i++) {
            if (STACKS.get(i).isItemEqual(stack) && !found.contains(IDS.get(i))) found.add(IDS.get(i));
        }
        int[] ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = found.get(i);
        return ids;
    }
}

// Stand-in for NEI's PositionedStack: an ingredient at its place in a recipe view.
package codechicken.nei;

import net.minecraft.item.ItemStack;

public class PositionedStack {
    public ItemStack item;
    public int relx;
    public int rely;

    public PositionedStack(Object object, int x, int y) {
        item = (ItemStack) object;
        relx = x;
        rely = y;
    }
}

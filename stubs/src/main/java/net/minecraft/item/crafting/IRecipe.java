// Stand-in for Minecraft 1.7.10's IRecipe (the two members the mod calls).
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IRecipe {
    boolean func_77569_a(InventoryCrafting grid, World world);

    ItemStack func_77572_b(InventoryCrafting grid);
}

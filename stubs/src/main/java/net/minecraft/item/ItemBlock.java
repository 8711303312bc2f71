// Stand-in for Minecraft 1.7.10's ItemBlock: the item form of a block, which places it.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ItemBlock extends Item {
    public final Block field_150939_a;

    public ItemBlock(Block block) {
        field_150939_a = block;
    }

    @Override
    public String getUnlocalizedName() {
        return field_150939_a.getUnlocalizedName();
    }

    /** Places the block against the given side of x, y, z, as a player's use does. */
    public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side) {
        ForgeDirection d = ForgeDirection.values()[side];
        x += d.offsetX;
        y += d.offsetY;
        z += d.offsetZ;
        world.setBlock(x, y, z, field_150939_a, 0);
        field_150939_a.func_149689_a(world, x, y, z, player, stack);
        stack.field_77994_a--;
        return true;
    }
}

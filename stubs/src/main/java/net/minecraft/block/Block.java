// Stand-in for Minecraft 1.7.10's Block: the members the mod calls or overrides.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

public class Block {
    public static final List<Block> REGISTRY = new ArrayList<Block>();
    /** The light every block stands in, packed as Minecraft packs sky and block light. */
    public static final int LIGHT = 8 << 20 | 8 << 4;
    private String name = "null";

    /** The material decides nothing in the stand-in. */
    protected Block(Material material) {
    }

    public Block func_149663_c(String name) { this.name = name; return this; }
    public String getUnlocalizedName() { return "tile." + name; }
    public Block func_149711_c(float hardness) { return this; }
    public void func_149651_a(IIconRegister register) {}
    public IIcon func_149691_a(int side, int meta) { return null; }
    public int func_149645_b() { return 0; }
    public int func_149677_c(IBlockAccess world, int x, int y, int z) { return LIGHT; }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
            float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {}
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {}

    /** Server only: the stack lands in the world's drops. */
    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack) {
        if (!world.field_72995_K) world.drops.add(stack);
    }
}

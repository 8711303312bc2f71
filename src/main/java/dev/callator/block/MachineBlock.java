/*
 * One block class backs both machines, and the assembler flag chooses the tile entity, the GUI id
 * and the block name. Placement stores a facing from 2 to 5 in the metadata, taken from the
 * placer's yaw, and makes the placing player the owner of a network tile. A right-click opens GUI
 * 0 or 1 on the server only. Breaking drops the tile's real items and then runs the base removal.
 * On the client, eight icons (one unlit and one lit per material) are drawn through a custom
 * render id.
 */
package dev.callator.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import dev.callator.CallaTor;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;
import dev.callator.tile.InventoryTile;
import dev.callator.tile.NetworkInventoryTile;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * The pattern encoder or the extreme assembler. Metadata 2 to 5 is the side the front faces, in
 * MachineRenderer's side order.
 */
public final class MachineBlock extends BlockContainer {
    /** Set by ClientProxy when the renderer is registered. */
    public static int renderId;
    /** Facing for each quarter of the placer's yaw, so the front looks back at the placer. */
    private static final int[] FACING = {2, 5, 3, 4};
    /**
     * Set once in the constructor and never changed, so each block instance is either the encoder
     * or the assembler.
     */
    private final boolean assembler;
    /** Material 0 to 3, each unlit then lit. */
    @SideOnly(Side.CLIENT)
    private IIcon[] surfaces;

    public MachineBlock(boolean assembler) {
        super(Material.field_151573_f);
        this.assembler = assembler;
        // The name gets the same suffix that CallaTor registers the block under.
        func_149663_c("callator." + (assembler ? "extreme_assembler" : "pattern_encoder"));
        func_149711_c(2.0F);
    }

    public boolean isAssembler() {
        return assembler;
    }

    @SideOnly(Side.CLIENT)
    public IIcon surface(int material, boolean powered) {
        // Two entries per material; for example material 3 powered reads index 3*2+1 = 7, and
        // material 0 unlit reads index 0.
        return surfaces[material * 2 + (powered ? 1 : 0)];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister register) {
        surfaces = new IIcon[8];
        for (int i = 0; i < surfaces.length; i++) {
            // Integer division pairs the indices: i = 4 loads machine_2 and i = 5 loads
            // machine_2_lit.
            surfaces[i] = register.func_94245_a("callator:machine_" + i / 2 + (i % 2 == 1 ? "_lit" : ""));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int meta) {
        // Metadata is only ever 2 to 5, so only a horizontal side can match and get the front
        // material; every other side gets unlit casing.
        return surface(side == meta ? 2 : 0, false);
    }

    @Override
    public int func_149645_b() {
        return renderId;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // Runs for every placed block, so each machine gets the tile type that matches its flag.
        return assembler ? new AssemblerTile() : new EncoderTile();
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // The yaw is turned into a quarter index: yaw 90 gives floor(1.5) = 1, so FACING[1] = 5,
        // and yaw 0 gives floor(0.5) = 0, so facing 2. The & 3 wraps negative or large yaws, so
        // -90 gives -1 & 3 = 3, which is facing 4.
        world.func_72921_c(x, y, z, FACING[MathHelper.func_76128_c(placer.field_70177_z * 4.0F / 360.0F + 0.5D) & 3], 2);
        TileEntity tile = world.func_147438_o(x, y, z);
        // Placers that are not players, and tiles without a network, are left with no owner.
        if (placer instanceof EntityPlayer && tile instanceof NetworkInventoryTile) {
            ((NetworkInventoryTile) tile).setOwner((EntityPlayer) placer);
        }
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
            float hitX, float hitY, float hitZ) {
        // The GUI is opened only in the server world. The result is true on both sides, so the
        // click counts as handled either way.
        if (!world.field_72995_K) {
            player.openGui(CallaTor.instance, assembler ? 1 : 0, world, x, y, z);
        }
        return true;
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        // Only the real slots drop; ghost ingredients and the preview are discarded.
        TileEntity tile = world.func_147438_o(x, y, z);
        if (tile instanceof InventoryTile) {
            // Stacks are read from the tile before the super call below, because the base
            // container block removes the tile entity.
            for (ItemStack drop : ((InventoryTile) tile).takeDrops()) {
                func_149642_a(world, x, y, z, drop);
            }
        }
        // Runs after the drops; calling it first would leave no tile to read them from.
        super.func_149749_a(world, x, y, z, block, meta);
    }
}

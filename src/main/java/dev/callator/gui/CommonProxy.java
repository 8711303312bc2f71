package dev.callator.gui;

import cpw.mods.fml.common.network.IGuiHandler;

import dev.callator.network.CatalogPage;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** Server side of the mod: the containers behind GUI 0 (encoder) and 1 (assembler). */
public class CommonProxy implements IGuiHandler {
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        TileEntity tile = world.func_147438_o(x, y, z);
        if (id == 0 && tile instanceof EncoderTile) {
            return new EncoderContainer(player.field_71071_by, (EncoderTile) tile);
        }
        if (id == 1 && tile instanceof AssemblerTile) {
            return new AssemblerContainer(player.field_71071_by, (AssemblerTile) tile);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }

    /** Client-only work; nothing on this side. */
    public void initializeClient() {
    }

    /** Catalog pages are kept by the client only. */
    public void acceptCatalog(CatalogPage page) {
    }
}

/*
 * Client side of the proxy. It registers the encoded pattern renderer and the machine block
 * renderer at startup. It feeds incoming catalog pages into the model for the open window, and it
 * builds the encoder and assembler screens for GUI ids 0 and 1.
 */
package dev.callator.gui;

import cpw.mods.fml.client.registry.RenderingRegistry;

import dev.callator.CallaTor;
import dev.callator.block.MachineBlock;
import dev.callator.network.CatalogPage;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.client.MinecraftForgeClient;

public final class ClientProxy extends CommonProxy {
    /** The catalog of the window the player has open; a new window starts a new one. */
    public static CatalogModel catalog = new CatalogModel();
    private static int catalogWindow = -1;

    @Override
    public void initializeClient() {
        MinecraftForgeClient.registerItemRenderer(CallaTor.encodedPattern, new ExtremePatternRenderer());
        MachineBlock.renderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new MachineRenderer());
    }

    @Override
    public void acceptCatalog(CatalogPage page) {
        // Pages are tied to the window number of the player's open container. A change of window
        // starts an empty model, so pages from an earlier window never mix in. A page that the
        // model refuses is simply dropped.
        int window = Minecraft.func_71410_x().field_71439_g.field_71070_bA.field_75152_c;
        if (window != catalogWindow) {
            catalog = new CatalogModel();
            catalogWindow = window;
        }
        catalog.accept(window, page);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // A GUI id whose tile is missing or of the other type yields null.
        if (id == 0 && tile instanceof EncoderTile) {
            return new EncoderGui(new EncoderContainer(player.field_71071_by, (EncoderTile) tile));
        }
        if (id == 1 && tile instanceof AssemblerTile) {
            return new AssemblerGui(new AssemblerContainer(player.field_71071_by, (AssemblerTile) tile));
        }
        return null;
    }
}

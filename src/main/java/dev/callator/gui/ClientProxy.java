package dev.callator.gui;

import cpw.mods.fml.client.registry.RenderingRegistry;

import dev.callator.CallaTor;
import dev.callator.block.MachineBlock;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.client.MinecraftForgeClient;

public final class ClientProxy extends CommonProxy {
    @Override
    public void initializeClient() {
        MinecraftForgeClient.registerItemRenderer(CallaTor.encodedPattern, new ExtremePatternRenderer());
        MachineBlock.renderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new MachineRenderer());
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Gui id 0 opens the encoder and id 1 the assembler. A wrong id or a tile of the wrong
        // type returns null, and no screen opens.
        TileEntity tile = world.func_147438_o(x, y, z);
        if (id == 0 && tile instanceof EncoderTile) {
            return new EncoderGui(new EncoderContainer(player.field_71071_by, (EncoderTile) tile));
        }
        if (id == 1 && tile instanceof AssemblerTile) {
            return new AssemblerGui(new AssemblerContainer(player.field_71071_by, (AssemblerTile) tile));
        }
        return null;
    }
}

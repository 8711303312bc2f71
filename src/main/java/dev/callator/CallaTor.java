/*
 * Mod entry point that builds and registers everything the mod adds before any world loads.
 * Pre-initialization creates the two pattern items and two machine blocks, registers their tile
 * entity classes, sets up the network messages and then installs the sided proxy as the GUI
 * handler. Initialization then hands client-only setup to that proxy. The static fields keep the
 * created instances so other classes can reach the registered objects.
 */
package dev.callator;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import dev.callator.block.MachineBlock;
import dev.callator.gui.CommonProxy;
import dev.callator.network.EncoderNetwork;
import dev.callator.pattern.ItemExtremePattern;
import dev.callator.pattern.ItemMEPattern;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

@Mod(modid = "callator", name = "CallaTor", version = "0.4.2-alpha")
public final class CallaTor {
    @Mod.Instance("callator")
    public static CallaTor instance;

    /**
     * Loaded by FML on each side; the same object also answers GUI requests, which is why preInit
     * registers it as the GUI handler.
     */
    @SidedProxy(clientSide = "dev.callator.gui.ClientProxy", serverSide = "dev.callator.gui.CommonProxy")
    public static CommonProxy proxy;

    public static ItemExtremePattern encodedPattern;
    public static ItemMEPattern blankPattern;
    /**
     * Both machines share one block class, and a constructor flag picks the tile entity, the GUI
     * id and the block name.
     */
    public static MachineBlock encoder;
    public static MachineBlock assembler;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        encodedPattern = new ItemExtremePattern();
        blankPattern = new ItemMEPattern(false);
        GameRegistry.registerItem(encodedPattern, "encoded_pattern");
        GameRegistry.registerItem(blankPattern, "blank_pattern");
        encoder = new MachineBlock(false);
        assembler = new MachineBlock(true);
        GameRegistry.registerBlock(encoder, "pattern_encoder");
        GameRegistry.registerBlock(assembler, "extreme_assembler");
        GameRegistry.registerTileEntity(EncoderTile.class, "callator.pattern_encoder");
        GameRegistry.registerTileEntity(AssemblerTile.class, "callator.extreme_assembler");
        // Sets up the mod's network messages during preInit, before any world exists to send them.
        EncoderNetwork.initialize();
        // GUI ids 0 and 1 opened through CallaTor.instance are routed to the proxy.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, proxy);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The server-side proxy does nothing here, so only the client proxy does setup work.
        proxy.initializeClient();
    }
}

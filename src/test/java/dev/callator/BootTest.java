/*
 * Boots the mod once and checks each registration that preInit and init make. It covers the item
 * and block registry names, the tile entity IDs, the two message types on the callator channel,
 * the client proxy as GUI handler, the machine and pattern renderers, and the two NEI overlay
 * handlers. It also checks the two coremod patch flags and which textures are missing.
 */
package dev.callator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import codechicken.nei.api.API;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import dev.callator.block.MachineBlock;
import dev.callator.gui.ClientProxy;
import dev.callator.gui.EncoderGui;
import dev.callator.gui.ExtremePatternRenderer;
import dev.callator.gui.MachineRenderer;
import dev.callator.integration.nei.ExtremeOverlayHandler;
import dev.callator.network.CatalogPage;
import dev.callator.network.EncoderRequest;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.Test;

public class BootTest {
    @Test
    public void theHostStartsTheModWithEverythingRegistered() {
        // Building a Host runs the static boot the first time, so the mod's event handlers have
        // already run when the asserts below execute.
        new Host();
        assertSame(CallaTor.encodedPattern, GameRegistry.items.get("encoded_pattern"));
        assertSame(CallaTor.blankPattern, GameRegistry.items.get("blank_pattern"));
        assertSame(CallaTor.encoder, GameRegistry.blocks.get("pattern_encoder"));
        assertSame(CallaTor.assembler, GameRegistry.blocks.get("extreme_assembler"));
        assertEquals(EncoderTile.class, TileEntity.MAPPING.get("callator.pattern_encoder"));
        assertEquals(AssemblerTile.class, TileEntity.MAPPING.get("callator.extreme_assembler"));
        Map<Integer, ?> messages = NetworkRegistry.INSTANCE.channels.get("callator").types;
        // The channel carries exactly two message types: EncoderRequest is discriminator 0 and
        // CatalogPage is discriminator 1.
        assertEquals(2, messages.size());
        assertSame(EncoderRequest.class, messages.get(0));
        assertSame(CatalogPage.class, messages.get(1));
        // The test boots as a client, so the sided proxy resolves to ClientProxy.
        assertTrue(CallaTor.proxy instanceof ClientProxy);
        assertSame(CallaTor.proxy, NetworkRegistry.INSTANCE.guiHandlers.get(CallaTor.instance));
        assertTrue(RenderingRegistry.handlers.get(MachineBlock.renderId) instanceof MachineRenderer);
        assertTrue(MinecraftForgeClient.renderers.get(CallaTor.encodedPattern) instanceof ExtremePatternRenderer);
        // One handler is expected for shaped extreme recipes and one for shapeless ones, each
        // keyed by the encoder screen's class name.
        assertTrue(API.overlayHandlers.get(EncoderGui.class.getName() + "/extreme") instanceof ExtremeOverlayHandler);
        assertTrue(API.overlayHandlers.get(EncoderGui.class.getName() + "/extremeshapeless") instanceof ExtremeOverlayHandler);
        // Two patch entries are recorded, and both must be true.
        assertEquals(asList(true, true), new ArrayList<Boolean>(Launch.patched.values()));
        // Every texture of the mod ships; AE2's own icons are AE2's.
        assertTrue(Launch.blocks.missing.isEmpty());
        // Exactly these two item icons are unresolved, and both names are AE2's.
        assertEquals(asList("appliedenergistics2:ItemEncodedPattern", "appliedenergistics2:ItemMaterial.BlankPattern"),
                Launch.items.missing);
    }
}

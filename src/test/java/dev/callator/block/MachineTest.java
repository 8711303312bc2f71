/*
 * Exercises the machine block in a fresh Host world. The first test places both machines at set
 * yaws and checks the facing metadata. After one tick it checks that the player is the owner of
 * each grid node, then right-clicks to check that the matching server container and client screen
 * open. The second test loads an encoder with a ghost ingredient, blanks and an encoded pattern,
 * breaks it, and checks exactly which stacks drop.
 */
package dev.callator.block;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.core.Api;

import dev.callator.CallaTor;
import dev.callator.Host;
import dev.callator.gui.AssemblerContainer;
import dev.callator.gui.AssemblerGui;
import dev.callator.gui.EncoderContainer;
import dev.callator.gui.EncoderGui;
import dev.callator.tile.AssemblerTile;
import dev.callator.tile.EncoderTile;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Test;

public class MachineTest {
    private final Host host = new Host();
    private final Minecraft mc = Minecraft.func_71410_x();

    @Test
    public void placedMachinesFaceThePlacerRecordTheOwnerAndOpenTheirScreens() {
        // Yaw 90 becomes quarter 1, so the expected facing is FACING[1] = 5.
        EncoderTile encoder = host.place(CallaTor.encoder, 0, 90);
        // Yaw 0 becomes quarter 0, so the expected facing is 2.
        AssemblerTile assembler = host.place(CallaTor.assembler, 1, 0);
        assertEquals(5, host.world.func_72805_g(0, 0, 0));
        assertEquals(2, host.world.func_72805_g(1, 0, 0));
        // The owner is read from the grid node only after a tick has passed.
        host.tick(1);
        assertEquals(Api.INSTANCE.getID(host.player), encoder.getGridNode(ForgeDirection.UNKNOWN).getPlayerID());
        assertEquals(Api.INSTANCE.getID(host.player), assembler.getGridNode(ForgeDirection.UNKNOWN).getPlayerID());

        assertTrue(host.open(0) instanceof EncoderContainer);
        assertTrue(mc.field_71462_r instanceof EncoderGui);
        // The client's open container must have the same window id as the server's; later packets
        // address the window by that id.
        assertEquals(host.player.field_71070_bA.field_75152_c, mc.field_71439_g.field_71070_bA.field_75152_c);
        assertTrue(host.open(1) instanceof AssemblerContainer);
        assertTrue(mc.field_71462_r instanceof AssemblerGui);
    }

    @Test
    public void breakingDropsTheMachineAndItsRealItemsOnly() {
        EncoderTile encoder = host.place(CallaTor.encoder, 0, 0);
        host.tick(1);
        // A ghost ingredient is set so the drop check can show that it is not dropped.
        encoder.setGhost(0, new ItemStack(Host.ingot));
        ItemStack blank = new ItemStack(CallaTor.blankPattern, 3);
        ItemStack pattern = host.starPattern();
        encoder.func_70299_a(EncoderTile.BLANK, blank);
        encoder.func_70299_a(EncoderTile.ENCODED, pattern);
        host.world.func_147480_a(0, 0, 0, true);
        // Three drops are expected: the block itself, the 3 blanks and the encoded pattern.
        // Neither the ghost cell nor the preview drops.
        assertEquals(3, host.world.drops.size());
        assertSame(CallaTor.encoder, ((ItemBlock) host.world.drops.get(0).func_77973_b()).field_150939_a);
        // The block item comes first, followed by the tile's stacks in blank, encoded order.
        assertEquals(asList(blank, pattern), host.world.drops.subList(1, 3));
        assertNull(host.world.func_147438_o(0, 0, 0));
    }
}

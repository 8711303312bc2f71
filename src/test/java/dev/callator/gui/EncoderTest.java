/*
 * Drives the pattern encoder through its server container, client screen, NEI overlay and network
 * channel. Before each test an encoder is placed, given one tick and opened, and the test keeps
 * the tile, the server container and the current screen. The helpers click a slot with a chosen
 * cursor stack, fill ghost cells from a grid, and press screen buttons by id. The tests cover
 * ghost slots and the preview, the encode, clear and load buttons, shift-click rules, NEI
 * transfer, and the paged item catalog with its revisions and access states.
 */
package dev.callator.gui;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.core.Api;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.api.IOverlayHandler;

import dev.callator.CallaTor;
import dev.callator.Host;
import dev.callator.network.CatalogPage;
import dev.callator.network.EncoderNetwork;
import dev.callator.network.EncoderRequest;
import dev.callator.pattern.ExtremeRecipes;
import dev.callator.pattern.PatternData;
import dev.callator.tile.EncoderTile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

import org.junit.Before;
import org.junit.Test;

public class EncoderTest {
    private final Host host = new Host();
    private EncoderTile tile;
    private EncoderContainer server;
    private EncoderGui gui;

    @Before
    public void openTheEncoder() {
        tile = host.place(CallaTor.encoder, 0, 0);
        host.tick(1);
        server = (EncoderContainer) host.open(0);
        // The screen is read from the client after the server opens the container, so it belongs
        // to this same encoder.
        gui = (EncoderGui) Minecraft.func_71410_x().field_71462_r;
    }

    private void click(int slot, int button, ItemStack held) {
        // The cursor stack is set first, so the click acts as if the player held it.
        host.player.field_71071_by.setItemStack(held);
        server.func_75144_a(slot, button, 0, host.player);
    }

    private void fill(ItemStack[] grid) {
        for (int i = 0; i < 81; i++) if (grid[i] != null) click(i, 0, grid[i]);
        // The cursor is emptied afterwards so later clicks and shift-clicks start with an empty
        // hand.
        host.player.field_71071_by.setItemStack(null);
    }

    private void press(int id) {
        for (Object button : gui.field_146292_n) {
            // Buttons are matched by id rather than by list position, because the list order can
            // differ from the ids.
            if (((GuiButton) button).field_146127_k == id) gui.func_146284_a((GuiButton) button);
        }
    }

    @Test
    public void ghostSlotsCopyOneItemAndThePreviewFollowsTheGrid() {
        ItemStack held = new ItemStack(Host.ingot, 5);
        click(0, 0, held);
        // The cursor keeps the same five-ingot stack, so ghost cells copy an item without taking
        // any.
        assertSame(held, host.player.field_71071_by.func_70445_o());
        assertEquals(5, held.field_77994_a);
        assertEquals(1, tile.func_70301_a(0).field_77994_a);
        // One ingot in cell 0 matches no recipe, so no preview appears yet.
        assertNull(tile.func_70301_a(EncoderTile.PREVIEW));
        fill(Host.starGrid());
        // The full star grid matches STAR, so the preview shows its output of two stars.
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(Host.star, 2), tile.func_70301_a(EncoderTile.PREVIEW)));
        // A right-click with an empty hand clears ghost cell 80; without the bucket the grid no
        // longer matches, and the preview clears too.
        click(80, 1, null);
        assertNull(tile.func_70301_a(80));
        assertNull(tile.func_70301_a(EncoderTile.PREVIEW));
    }

    @Test
    public void buttonsEncodeClearAndLoad() {
        press(0);
        // Encoding with an empty grid and no blanks produces nothing.
        assertNull(tile.func_70301_a(EncoderTile.ENCODED));
        fill(Host.starGrid());
        tile.func_70299_a(EncoderTile.BLANK, new ItemStack(CallaTor.blankPattern, 2));
        press(0);
        PatternData data = PatternData.read(tile.func_70301_a(EncoderTile.ENCODED));
        assertEquals(2, data.output.field_77994_a);
        assertSame(Host.bucket, data.grid[80].func_77973_b());
        // One encode uses one of the 2 blanks, leaving 1.
        assertEquals(1, tile.func_70301_a(EncoderTile.BLANK).field_77994_a);
        press(0);
        // A second press while the encoded slot is full uses no blank.
        assertEquals(1, tile.func_70301_a(EncoderTile.BLANK).field_77994_a);
        press(1);
        assertNull(tile.func_70301_a(0));
        // Clear empties the ghost grid and, with it, the preview.
        assertNull(tile.func_70301_a(EncoderTile.PREVIEW));
        press(2);
        assertSame(Host.gem, tile.func_70301_a(1).func_77973_b());
        // Load copies the encoded pattern's grid back into the cells, so the gem returns to cell 1
        // and the preview returns.
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(Host.star, 2), tile.func_70301_a(EncoderTile.PREVIEW)));
    }

    @Test
    public void shiftClicksMovePatternsOnlyAndGhostsTakeNoDrag() {
        ItemStack[] inventory = host.player.field_71071_by.mainInventory;
        inventory[9] = new ItemStack(CallaTor.blankPattern, 5);
        inventory[10] = host.starPattern();
        inventory[11] = new ItemStack(Host.ingot, 4);
        server.func_75144_a(84, 0, 1, host.player);
        server.func_75144_a(85, 0, 1, host.player);
        // Container slots 84, 85 and 86 show player inventory indices 9, 10 and 11, as the asserts
        // below show. The ingot is no pattern, so its shift-click moves nothing and returns null.
        assertNull(server.func_75144_a(86, 0, 1, host.player));
        assertEquals(5, tile.func_70301_a(EncoderTile.BLANK).field_77994_a);
        assertSame(CallaTor.encodedPattern, tile.func_70301_a(EncoderTile.ENCODED).func_77973_b());
        assertEquals(4, inventory[11].field_77994_a);
        server.func_75144_a(EncoderTile.ENCODED, 0, 1, host.player);
        assertNull(tile.func_70301_a(EncoderTile.ENCODED));
        // Shift-clicking the encoded slot sends the pattern back to player inventory index 8.
        assertSame(CallaTor.encodedPattern, inventory[8].func_77973_b());
        assertNull(server.func_75144_a(5, 0, 1, host.player));
        Slot ghost = (Slot) server.field_75151_b.get(5);
        assertFalse(server.func_94531_b(ghost));
        assertFalse(server.func_94530_a(new ItemStack(Host.ingot), ghost));
        // Ghost cells refuse both drag and merge, while the blank slot still accepts a drag.
        assertTrue(server.func_94531_b((Slot) server.field_75151_b.get(EncoderTile.BLANK)));
    }

    @Test
    public void neiTransferFillsTheGridOrTellsThePlayer() {
        IOverlayHandler overlay = API.overlayHandlers.get(EncoderGui.class.getName() + "/extreme");
        ItemStack[] star = Host.starGrid();
        star[0].field_77994_a = 3;
        // The first cell holds 3 ingots, yet the transfer places a single copy, as with a click.
        overlay.overlayRecipe(gui, recipe -> Host.positioned(star), 0, false);
        // The transfer travels as a packet, so one tick passes before the tile is read.
        host.tick(1);
        assertEquals(1, tile.func_70301_a(0).field_77994_a);
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(Host.star, 2), tile.func_70301_a(EncoderTile.PREVIEW)));

        press(1);
        host.tick(4);
        // x 12 is not 3 plus a multiple of 18, so this gem does not line up with Host.positioned's
        // cells, and cell 0 stays empty.
        overlay.overlayRecipe(gui, recipe -> singletonList(new PositionedStack(new ItemStack(Host.gem), 12, 3)), 0, false);
        host.tick(4);
        assertNull(tile.func_70301_a(0));

        ItemStack[] nothing = new ItemStack[81];
        nothing[5] = new ItemStack(Host.ingot);
        overlay.overlayRecipe(gui, recipe -> Host.positioned(nothing), 0, false);
        host.tick(1);
        assertNull(tile.func_70301_a(5));
        // An ingot at cell 5 matches no extreme recipe, so it is not placed; the player gets the
        // transfer_failed chat message instead.
        assertEquals("callator.transfer_failed", ((ChatComponentTranslation) host.player.chat.get(0)).key);
    }

    @Test
    public void theCatalogArrivesInPagesAndPlacesIntoGhostSlots() {
        for (int i = 0; i < 40; i++) {
            // Stack i has count 10 + i and damage i, so entry 39 is expected to report 10 + 39 =
            // 49.
            Api.INSTANCE.grid.items.add(Api.INSTANCE.createItemStack(new ItemStack(Host.ingot, 10 + i, i)));
        }
        int window = server.field_75152_c;
        EncoderNetwork.channel.sendToServer(EncoderRequest.catalog(window));
        host.tick(1);
        CatalogModel catalog = ClientProxy.catalog;
        // One tick is enough for every page to reach the client, with all 40 entries and the
        // online state.
        assertTrue(catalog.complete());
        assertEquals(40, catalog.size());
        assertEquals(CatalogPage.ONLINE, catalog.state);
        assertEquals(49, catalog.amount(39));
        EncoderNetwork.channel.sendToServer(EncoderRequest.place(window, catalog.revision, 3, 10));
        // A place request carrying the current revision puts damage 3 into cell 10. One carrying
        // the previous revision is ignored, so cell 11 stays empty.
        EncoderNetwork.channel.sendToServer(EncoderRequest.place(window, catalog.revision - 1, 4, 11));
        host.tick(1);
        assertEquals(3, tile.func_70301_a(10).func_77960_j());
        assertNull(tile.func_70301_a(11));

        int revision = catalog.revision;
        EncoderNetwork.channel.sendToServer(EncoderRequest.catalog(window));
        host.tick(18);
        // A repeated request with the grid unchanged leaves the client's revision as it was.
        assertEquals(revision, ClientProxy.catalog.revision);
        Api.INSTANCE.grid.denied.add("Steve:EXTRACT");
        EncoderNetwork.channel.sendToServer(EncoderRequest.catalog(window));
        host.tick(1);
        assertEquals(CatalogPage.DENIED, ClientProxy.catalog.state);
        // With extraction denied to this player, the reply carries the denied state and no
        // entries.
        assertEquals(0, ClientProxy.catalog.size());
        Api.INSTANCE.grid.power = 0;
        host.tick(20);
        EncoderNetwork.channel.sendToServer(EncoderRequest.catalog(window));
        host.tick(1);
        // With power at zero and 20 ticks passed, the reply reports offline.
        assertEquals(CatalogPage.OFFLINE, ClientProxy.catalog.state);
    }
}

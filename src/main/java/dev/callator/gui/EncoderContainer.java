/*
 * Container for the encoder tile: indices 0-80 are ghost slots of a 9x9 grid, followed by the
 * blank-pattern, encoded-pattern and preview slots, then 36 player inventory slots. Each entry
 * point that can reach recipe lookup makes the acting player current through FMAvaritiaCompat.push
 * and pops it on every return path. handleRequest serves network requests: it sends paged
 * snapshots of ME storage, places catalog entries into ghost slots by matching catalog revision,
 * and applies recipes. Catalog and recipe requests are rate-limited by world time. Ghost slots
 * change only through setGhost and never accept or yield real items.
 */
package dev.callator.gui;

import appeng.api.config.SecurityPermissions;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import dev.callator.core.FMAvaritiaCompat;
import dev.callator.network.CatalogPage;
import dev.callator.network.CatalogSnapshot;
import dev.callator.network.EncoderNetwork;
import dev.callator.network.EncoderRequest;
import dev.callator.tile.EncoderTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

public final class EncoderContainer extends Container {
    public final EncoderTile tile;
    /**
     * The last catalog sent to this player; PLACE requests index into it, so it changes only when
     * a CATALOG request rebuilds it.
     */
    private CatalogSnapshot catalog = new CatalogSnapshot();
    /**
     * Bumped on each catalog rebuild; a PLACE request carrying an older revision is ignored.
     */
    private int catalogRevision;
    /**
     * Long.MIN_VALUE means never requested; the rate checks test for it first, because now minus
     * MIN_VALUE would overflow.
     */
    private long lastCatalog = Long.MIN_VALUE, lastRecipe = Long.MIN_VALUE;

    public EncoderContainer(InventoryPlayer playerInventory, EncoderTile tile) {
        this.tile = tile;
        // The preview is refreshed only on the server side of a loaded world, with the opening
        // player current so that player-dependent extreme recipes can resolve.
        if (tile.func_145831_w() != null && !tile.func_145831_w().field_72995_K) {
            FMAvaritiaCompat.pushInv(playerInventory);
            tile.refreshPreview();
            FMAvaritiaCompat.pop();
        }
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                // Slot index is row*9+column; for example, row 2, column 3 is index 21, drawn at x
                // 62, y 54.
                func_75146_a(new GhostSlot(tile, y * 9 + x, 8 + x * 18, 18 + y * 18));
            }
        }
        func_75146_a(new Slot(tile, EncoderTile.BLANK, 188, 36) {
            @Override public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(EncoderTile.BLANK, stack);
            }
        });
        func_75146_a(new Slot(tile, EncoderTile.ENCODED, 188, 90) {
            @Override public boolean func_75214_a(ItemStack stack) {
                return tile.func_94041_b(EncoderTile.ENCODED, stack);
            }
        });
        func_75146_a(new GhostSlot(tile, EncoderTile.PREVIEW, 188, 144));
        // The player slots therefore occupy container indices 84-110 for the main rows and 111-119
        // for the hotbar, which func_82846_b relies on.
        playerSlots(playerInventory, 8, 204);
    }

    private void playerSlots(InventoryPlayer inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9-35 are the three main rows; the hotbar (0-8) is drawn 58 px
                // below the top row.
                func_75146_a(new Slot(inventory, 9 + column + row * 9, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(inventory, column, left + column * 18, top + 58));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    public void handleRequest(EntityPlayerMP player, EncoderRequest request) {
        FMAvaritiaCompat.push(player);
        long now = player.field_70170_p.func_82737_E();
        // Catalog requests are limited to one per 20 ticks. The revision bump invalidates picks
        // from older catalogs. Status is OFFLINE with no monitor, DENIED without extract
        // permission, ONLINE for a full catalog and LIMITED for a limited one. Pages hold 32
        // entries, and max(1, total) still sends one empty page, so 70 items become pages at 0,
        // 32 and 64.
        if (request.action == EncoderRequest.CATALOG) {
            // With the last catalog at tick 100, a request at tick 115 is dropped and one at tick
            // 120 is served; a dropped request also skips func_75142_b.
            if (lastCatalog != Long.MIN_VALUE && now - lastCatalog < 20) {
                FMAvaritiaCompat.pop();
                return;
            }
            lastCatalog = now;
            catalogRevision++;
            // The catalog is reset before the status checks, so OFFLINE and DENIED replies carry
            // no entries and later PLACE requests cannot pick stale items.
            catalog = new CatalogSnapshot();
            int status = CatalogPage.OFFLINE;
            IMEMonitor<IAEItemStack> monitor = tile.getItemMonitor();
            if (monitor != null) {
                if (!tile.hasPermission(player, SecurityPermissions.EXTRACT)) {
                    status = CatalogPage.DENIED;
                } else {
                    catalog = CatalogSnapshot.capture(monitor.getStorageList());
                    status = catalog.limited ? CatalogPage.LIMITED : CatalogPage.ONLINE;
                }
            }
            int total = catalog.items.size();
            for (int start = 0; start < Math.max(1, total); start += 32) {
                int count = Math.min(32, total - start);
                ItemStack[] items = new ItemStack[count];
                long[] amounts = new long[count];
                for (int i = 0; i < count; i++) {
                    items[i] = catalog.items.get(start + i);
                    amounts[i] = catalog.amounts.get(start + i);
                }
                // Each page carries the window id and revision, so the client can tell which
                // container and which catalog it belongs to.
                EncoderNetwork.channel.sendTo(
                        new CatalogPage(field_75152_c, catalogRevision, start, total, status, items, amounts), player);
            }
        } else if (request.action == EncoderRequest.PLACE) {
            // PLACE is not rate-limited, but it needs a matching revision, an entry inside the
            // current catalog, a grid slot from 0 to 80, an active network and extract permission;
            // any failure is silently ignored.
            if (request.revision == catalogRevision && request.entry >= 0 && request.entry < catalog.items.size()
                    && request.slot >= 0 && request.slot < 81 && tile.isNetworkActive()
                    && tile.hasPermission(player, SecurityPermissions.EXTRACT)) {
                tile.setGhost(request.slot, catalog.items.get(request.entry));
            }
        } else if (request.action == EncoderRequest.RECIPE) {
            // Recipe transfers are limited to one per 4 ticks, using the same never-requested
            // guard as the catalog.
            if (lastRecipe != Long.MIN_VALUE && now - lastRecipe < 4) {
                FMAvaritiaCompat.pop();
                return;
            }
            lastRecipe = now;
            if (!tile.applyRecipe(request.recipe)) {
                player.func_145747_a(new ChatComponentTranslation("callator.transfer_failed"));
            }
        }
        // Sends any slot changes made by the handled action to the client.
        func_75142_b();
        FMAvaritiaCompat.pop();
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int button) {
        FMAvaritiaCompat.push(player);
        // Buttons act only on the server and only while the player may still use the container: 0
        // encodes, 1 clears the grid, 2 loads the pattern; any other button returns false.
        if (!func_75145_c(player) || player.field_70170_p.field_72995_K) {
            FMAvaritiaCompat.pop();
            return false;
        }
        if (button == 0) {
            boolean ok = tile.encode();
            FMAvaritiaCompat.pop();
            return ok;
        }
        if (button == 1) {
            tile.clearGhosts();
            FMAvaritiaCompat.pop();
            return true;
        }
        if (button == 2) {
            tile.loadPattern();
            FMAvaritiaCompat.pop();
            return true;
        }
        FMAvaritiaCompat.pop();
        return false;
    }

    @Override
    public ItemStack func_75144_a(int slot, int button, int mode, EntityPlayer player) {
        FMAvaritiaCompat.push(player);
        if (!func_75145_c(player)) {
            FMAvaritiaCompat.pop();
            return null;
        }
        // On a ghost slot, a plain left click copies the held cursor stack into the grid without
        // consuming it, and a right click clears the slot; other click modes do nothing.
        if (slot >= 0 && slot < 81) {
            if (mode == 0 && (button == 0 || button == 1)) {
                tile.setGhost(slot, button == 1 ? null : player.field_71071_by.func_70445_o());
            }
            FMAvaritiaCompat.pop();
            return null;
        }
        if (slot == EncoderTile.PREVIEW) {
            FMAvaritiaCompat.pop();
            return null;
        }
        // Only non-ghost, non-preview slots reach the normal click handling.
        ItemStack result = super.func_75144_a(slot, button, mode, player);
        FMAvaritiaCompat.pop();
        return result;
    }

    @Override
    public boolean func_94531_b(Slot slot) {
        // Excluding ghost slots keeps drag-splitting and double-click collecting from touching
        // them.
        return !(slot instanceof GhostSlot);
    }

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return !(slot instanceof GhostSlot);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        FMAvaritiaCompat.push(player);
        // Ghost, preview and out-of-range indices never shift-click.
        if (index < 81 || index == EncoderTile.PREVIEW || index >= field_75151_b.size()) {
            FMAvaritiaCompat.pop();
            return null;
        }
        Slot slot = (Slot) field_75151_b.get(index);
        if (!slot.func_75216_d()) {
            FMAvaritiaCompat.pop();
            return null;
        }
        ItemStack original = slot.func_75211_c().func_77946_l();
        // Items in the tile's pattern slots move into the player slots 84-119; from the player
        // side, blank patterns go only to index 81 and encoded ones only to 82, and any other item
        // stays put.
        if (index < 84) {
            if (!func_75135_a(slot.func_75211_c(), 84, 120, true)) {
                FMAvaritiaCompat.pop();
                return null;
            }
        } else if (tile.func_94041_b(EncoderTile.BLANK, slot.func_75211_c())) {
            if (!func_75135_a(slot.func_75211_c(), 81, 82, false)) {
                FMAvaritiaCompat.pop();
                return null;
            }
        } else if (tile.func_94041_b(EncoderTile.ENCODED, slot.func_75211_c())) {
            if (!func_75135_a(slot.func_75211_c(), 82, 83, false)) {
                FMAvaritiaCompat.pop();
                return null;
            }
        } else {
            FMAvaritiaCompat.pop();
            return null;
        }
        // A stack size of zero means everything moved, so the slot is emptied; otherwise the slot
        // is marked changed.
        if (slot.func_75211_c().field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        FMAvaritiaCompat.pop();
        return original;
    }

    static final class GhostSlot extends Slot {
        GhostSlot(IInventory inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean func_75214_a(ItemStack stack) {
            return false;
        }

        @Override
        public boolean func_82869_a(EntityPlayer player) {
            return false;
        }
    }
}

/*
 * Rebuilds a paged catalog of item stacks and amounts on the client. accept checks a CatalogPage
 * and writes it at its offset, complete reports whether every index of the current revision has
 * arrived, and size, item and amount read the result. A newer revision discards all stored data
 * and resizes to its total.
 */
package dev.callator.gui;

import dev.callator.network.CatalogPage;

import net.minecraft.item.ItemStack;

public final class CatalogModel {
    public int revision = -1;
    public int state = 0;
    private ItemStack[] items = new ItemStack[0];
    private long[] amounts = new long[0];
    private boolean[] received = new boolean[0];
    private int receivedCount;

    public boolean accept(int window, CatalogPage page) {
        // Example: with total 5, a page at offset 3 with two items fills indices 3 and 4, but a
        // page at offset 4 with two items is refused, since 6 exceeds 5.
        if (page.window != window || page.revision < revision || page.total < 0 || page.total > 4096
                || page.offset < 0 || page.items == null || page.amounts == null
                || page.items.length != page.amounts.length || page.offset + page.items.length > page.total) {
            return false;
        }
        for (int i = 0; i < page.items.length; i++) {
            if (page.items[i] == null || page.amounts[i] < 0) {
                return false;
            }
        }
        if (page.revision > revision) {
            revision = page.revision;
            state = page.state;
            items = new ItemStack[page.total];
            amounts = new long[page.total];
            received = new boolean[page.total];
            receivedCount = 0;
        }
        // This check only matters for a repeated revision, whose pages must keep the same total
        // and state.
        if (page.total != items.length || page.state != state) {
            return false;
        }
        for (int i = 0; i < page.items.length; i++) {
            int target = page.offset + i;
            items[target] = page.items[i].func_77946_l();
            amounts[target] = page.amounts[i];
            // Only distinct indices are counted, so a resent page does not inflate receivedCount.
            if (!received[target]) {
                received[target] = true;
                receivedCount++;
            }
        }
        return true;
    }

    public boolean complete() {
        // Revision starts at -1, so a fresh model is incomplete; a revision with total 0 is
        // complete at once.
        return revision >= 0 && receivedCount == items.length;
    }

    public int size() {
        return items.length;
    }

    public ItemStack item(int index) {
        return index >= 0 && index < items.length ? items[index] : null;
    }

    public long amount(int index) {
        // Unlike item, this method has no range check, so index must lie below size().
        return amounts[index];
    }
}

package dev.callator.network;

import appeng.api.storage.data.IAEItemStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** Bounded, defensive copy of the AE2 network's state eligible for encoding. */
public final class CatalogSnapshot {
    public final List<ItemStack> items = new ArrayList<ItemStack>();
    public final List<Long> amounts = new ArrayList<Long>();
    public boolean limited;

    /**
     * Skips null entries and entries with no stock that are not craftable. Stops at 4096 items or
     * 2097152 estimated bytes and sets limited when it does.
     */
    public static CatalogSnapshot capture(Iterable<IAEItemStack> source) {
        final CatalogSnapshot snapshot = new CatalogSnapshot();
        int bytes = 0;

        for (IAEItemStack item : source) {
            if (item == null || item.getStackSize() <= 0L && !item.isCraftable()) {
                continue;
            }

            if (snapshot.items.size() >= 4096) {
                snapshot.limited = true;
                break;
            }

            final ItemStack stack = item.getItemStack();
            stack.field_77994_a = 1;

            // The encoded tag plus its length prefix and amount count toward the byte cap.
            final int estimated;
            try {
                // A 100-byte tag counts as 110 here: 2 bytes of length prefix plus an 8-byte
                // amount.
                estimated = StackCodec.encode(stack).length + 10;
                if (bytes + estimated > 2097152) {
                    snapshot.limited = true;
                    break;
                }
            } catch (IOException oversized) {
                // Skip oversized tags but keep the usable remainder of the grid.
                snapshot.limited = true;
                continue;
            }

            bytes += estimated;
            snapshot.items.add(stack.func_77946_l());
            // Craftable entries with no stock are listed with amount 0.
            snapshot.amounts.add(Math.max(0L, item.getStackSize()));
        }

        return snapshot;
    }
}

/*
 * Carries one page of an item catalog from server to client: a window id, a revision, the page's
 * offset within a total entry count, a state code, and up to 32 stacks with parallel amounts.
 * toBytes and fromBytes share one layout of four ints and two bytes, then a StackCodec frame and a
 * long for each entry. Decoding rejects any page whose size, bounds, state or entries fall outside
 * these limits.
 */
package dev.callator.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;

/**
 * A bounded page of the AE2 network's item catalog.
 */
public final class CatalogPage implements IMessage {

    /**
     * State codes travel as one byte, and fromBytes accepts only values up to LIMITED.
     */
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
    public static final int DENIED = 2;
    public static final int LIMITED = 3;

    public int window;
    public int revision;
    public int offset;
    public int total;
    public int state;
    /**
     * items and amounts are parallel arrays, and toBytes reads amounts at each item index, so
     * amounts must be at least as long as items.
     */
    public ItemStack[] items;
    public long[] amounts;

    public CatalogPage() {
    }

    public CatalogPage(
            int window,
            int revision,
            int offset,
            int total,
            int state,
            ItemStack[] items,
            long[] amounts) {

        this.window = window;
        this.revision = revision;
        this.offset = offset;
        this.total = total;
        this.state = state;
        this.items = items;
        this.amounts = amounts;
    }

    @Override
    public void toBytes(ByteBuf out) {
        out.writeInt(this.window);
        out.writeInt(this.revision);
        out.writeInt(this.offset);
        out.writeInt(this.total);
        out.writeByte(this.state);
        out.writeByte(this.items.length);

        for (int i = 0; i < this.items.length; i++) {
            StackCodec.write(out, this.items[i]);
            out.writeLong(this.amounts[i]);
        }
    }

    @Override
    public void fromBytes(ByteBuf in) {
        // Reject oversized pages before allocating anything.
        if (in.readableBytes() > 270000) {
            throw new IllegalArgumentException("Oversized catalog page");
        }

        this.window = in.readInt();
        this.revision = in.readInt();
        this.offset = in.readInt();
        this.total = in.readInt();
        this.state = in.readUnsignedByte();

        final int count = in.readUnsignedByte();
        // Example: total 100, offset 96 and count 5 give 101 > 100, so the page is rejected;
        // offset 95 with 5 entries ends exactly at total and passes.
        if (count > 32
                || this.total < 0
                || this.total > 4096
                || this.offset < 0
                || this.offset + count > this.total
                || this.state > LIMITED) {
            throw new IllegalArgumentException("Invalid catalog page bounds");
        }

        this.items = new ItemStack[count];
        this.amounts = new long[count];
        for (int i = 0; i < count; i++) {
            this.items[i] = StackCodec.read(in);
            this.amounts[i] = in.readLong();
            if (this.items[i] == null || this.amounts[i] < 0L) {
                throw new IllegalArgumentException("Invalid catalog entry");
            }
        }

        if (in.isReadable()) {
            throw new IllegalArgumentException("Trailing catalog data");
        }
    }
}

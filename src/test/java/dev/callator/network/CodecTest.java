/*
 * Checks the byte formats sent between client and server: StackCodec item frames, EncoderRequest
 * messages and CatalogPage messages each round-trip through a Netty buffer and must throw
 * IllegalArgumentException on malformed or oversized input. The rejects helper runs one read or
 * write and fails unless that exception comes out. frame and page build hand-made buffers so that
 * single fields can be bent.
 */
package dev.callator.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import dev.callator.Host;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class CodecTest {
    /**
     * fail throws an AssertionError, which this catch does not take, so a call that succeeds fails
     * the test; any exception other than IllegalArgumentException also escapes and fails it.
     */
    private static void rejects(Runnable read) {
        try {
            read.run();
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** An item frame around the tag, with extra bytes inside the frame. */
    private static ByteBuf frame(NBTTagCompound tag, int extra) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CompressedStreamTools.func_74800_a(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuf buf = Unpooled.buffer();
        // The short length prefix counts the padding too, so with extra above 0 the frame still
        // has bytes inside it after the tag ends.
        buf.writeShort(bytes.size() + extra);
        buf.writeBytes(bytes.toByteArray());
        buf.writeZero(extra);
        return buf;
    }

    private static ByteBuf page(int offset, int total, int state, int count) {
        // Writes only the header: window 1, revision 1, then offset, total, state and count.
        // Callers append the count item entries themselves, or leave them out.
        return Unpooled.buffer().writeInt(1).writeInt(1).writeInt(offset).writeInt(total).writeByte(state).writeByte(count);
    }

    @Test
    public void stackFramesRoundTripAndRefuseBadFrames() {
        ItemStack stack = new ItemStack(Host.ingot, 7, 3);
        stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a("Charge", 5);
        ByteBuf buf = Unpooled.buffer();
        StackCodec.write(buf, stack);
        StackCodec.write(buf, null);
        // The stack was written with 7 and damage 3 but comes back with field_77994_a 1, so the
        // frame does not carry the count; the null written second reads back as null.
        ItemStack back = StackCodec.read(buf);
        assertEquals(1, back.field_77994_a);
        assertEquals(3, back.func_77960_j());
        assertEquals(stack.func_77978_p(), back.func_77978_p());
        assertNull(StackCodec.read(buf));

        NBTTagCompound good = new ItemStack(Host.ingot).func_77955_b(new NBTTagCompound());
        // An exact frame is accepted. These are refused: one zero byte past the tag inside the
        // frame, a frame announcing 9000 bytes even when all of them are present, and one
        // announcing 40 bytes with only 3 behind it.
        StackCodec.read(frame(good, 0));
        rejects(() -> StackCodec.read(frame(good, 1)));
        rejects(() -> StackCodec.read(Unpooled.buffer().writeShort(9000).writeZero(9000)));
        rejects(() -> StackCodec.read(Unpooled.buffer().writeShort(40).writeZero(3)));
        // A copy of the good tag with its id set to 9999 must be refused.
        NBTTagCompound unknown = (NBTTagCompound) good.func_74737_b();
        unknown.func_74768_a("id", 9999);
        rejects(() -> StackCodec.read(frame(unknown, 0)));
        // rejects runs each lambda at once, so the earlier checks saw good before this change; a
        // Count of 2 inside the tag is refused.
        good.func_74768_a("Count", 2);
        rejects(() -> StackCodec.read(frame(good, 0)));
        NBTTagCompound huge = new NBTTagCompound();
        for (int i = 0; i < 1000; i++) huge.func_74768_a("key" + i, i);
        stack.func_77982_d(huge);
        // Writing is checked too: a tag of 1000 keys makes write throw.
        rejects(() -> StackCodec.write(Unpooled.buffer(), stack));
    }

    @Test
    public void requestsRoundTripAndRefuseBadBytes() {
        ByteBuf buf = Unpooled.buffer();
        // The four ints come back as window, revision, entry and slot and are compared by their
        // sum, 4 + 5 + 6 + 7 = 22.
        EncoderRequest.place(4, 5, 6, 7).toBytes(buf);
        EncoderRequest place = new EncoderRequest();
        place.fromBytes(buf);
        assertEquals(4 + 5 + 6 + 7, place.window + place.revision + place.entry + place.slot);
        assertEquals(EncoderRequest.PLACE, place.action);
        // Reading this second message from the same buffer depends on place having consumed
        // exactly its own bytes. The grid comes back as 81 slots with empty ones kept as null: the
        // bucket is at 80 and nothing is at 79.
        EncoderRequest.recipe(4, Host.starGrid()).toBytes(buf);
        EncoderRequest recipe = new EncoderRequest();
        recipe.fromBytes(buf);
        assertSame(Host.bucket, recipe.recipe[80].func_77973_b());
        assertNull(recipe.recipe[79]);

        // An 80-slot array is refused when the request is built, before any bytes are written.
        rejects(() -> EncoderRequest.recipe(4, new ItemStack[80]));
        // Each raw buffer starts with the int 1, then a byte of 7, a 0 followed by 0, or a 2
        // followed by 131072 (128 * 1024) zero bytes; all three must be refused.
        rejects(() -> new EncoderRequest().fromBytes(Unpooled.buffer().writeInt(1).writeByte(7)));
        rejects(() -> new EncoderRequest().fromBytes(Unpooled.buffer().writeInt(1).writeByte(0).writeByte(0)));
        rejects(() -> new EncoderRequest().fromBytes(Unpooled.buffer().writeInt(1).writeByte(2).writeZero(128 * 1024)));
    }

    @Test
    public void catalogPagesRoundTripAndRefuseBadBounds() {
        ByteBuf buf = Unpooled.buffer();
        // The amount 1L << 40 is above the int range, so the round trip shows that amounts travel
        // as full longs.
        new CatalogPage(1, 2, 32, 40, CatalogPage.LIMITED, new ItemStack[] {new ItemStack(Host.gem)}, new long[] {1L << 40}).toBytes(buf);
        CatalogPage page = new CatalogPage();
        page.fromBytes(buf);
        assertEquals(32, page.offset);
        assertEquals(CatalogPage.LIMITED, page.state);
        assertEquals(1L << 40, page.amounts[0]);
        assertSame(Host.gem, page.items[0].func_77973_b());

        // Using the header helper, each of these is refused: 33 items in one page even though the
        // total is 100, offset 99 plus 2 items running past a total of 100, a total of 4097,
        // offset -1, and state 4.
        rejects(() -> new CatalogPage().fromBytes(page(0, 100, 1, 33)));
        rejects(() -> new CatalogPage().fromBytes(page(99, 100, 1, 2)));
        rejects(() -> new CatalogPage().fromBytes(page(0, 4097, 1, 0)));
        rejects(() -> new CatalogPage().fromBytes(page(-1, 10, 1, 0)));
        rejects(() -> new CatalogPage().fromBytes(page(0, 10, 4, 0)));
        // A zero-length item frame with amount 1, a real gem frame with amount -1, one stray byte
        // after an empty page and 270000 bytes after one must all throw.
        rejects(() -> new CatalogPage().fromBytes(page(0, 10, 1, 1).writeShort(0).writeLong(1)));
        ByteBuf negative = page(0, 10, 1, 1);
        StackCodec.write(negative, new ItemStack(Host.gem));
        rejects(() -> new CatalogPage().fromBytes(negative.writeLong(-1)));
        rejects(() -> new CatalogPage().fromBytes(page(0, 10, 1, 0).writeByte(0)));
        rejects(() -> new CatalogPage().fromBytes(page(0, 10, 1, 0).writeZero(270000)));
    }
}

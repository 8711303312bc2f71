/*
 * Frames a single item stack as a two-byte length followed by its serialised tag, with a zero
 * length standing for null. encode serialises a copy with count 1 and caps the tag at 8192 bytes.
 * read applies the same cap, parses the tag under a size tracker, and accepts only stacks whose
 * count is 1.
 */
package dev.callator.network;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

public final class StackCodec {
    public static final int MAX_STACK_BYTES = 8 * 1024;

    private StackCodec() {
    }

    public static byte[] encode(ItemStack stack) throws IOException {
        if (stack == null) {
            return new byte[0];
        }

        // Copying leaves the caller's stack unchanged while the count is forced to 1, the only
        // count read accepts.
        final ItemStack sample = stack.func_77946_l();
        sample.field_77994_a = 1;

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CompressedStreamTools.func_74800_a(sample.func_77955_b(new NBTTagCompound()), new DataOutputStream(bytes));
        if (bytes.size() > MAX_STACK_BYTES) {
            throw new IOException("Item tag exceeds recipe-transfer limit");
        }
        return bytes.toByteArray();
    }

    public static void write(ByteBuf out, ItemStack stack) {
        try {
            final byte[] data = encode(stack);
            // The length fits a short because encode never returns more than MAX_STACK_BYTES, 8192
            // bytes.
            out.writeShort(data.length);
            out.writeBytes(data);
        } catch (IOException invalid) {
            throw new IllegalArgumentException(invalid);
        }
    }

    public static ItemStack read(ByteBuf in) {
        final int length = in.readUnsignedShort();
        if (length == 0) {
            return null;
        }
        // An unsigned short allows lengths up to 65535, so both the cap and the remaining buffer
        // are checked before the array is allocated.
        if (length > MAX_STACK_BYTES || length > in.readableBytes()) {
            throw new IllegalArgumentException("Invalid item frame");
        }

        final byte[] data = new byte[length];
        in.readBytes(data);

        try {
            final DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
            final NBTTagCompound tag = CompressedStreamTools.func_152456_a(
                    input,
                    new NBTSizeTracker(MAX_STACK_BYTES * 8L));
            // Any byte left after the tag means the frame held more than one value, so it is
            // rejected.
            if (input.available() != 0) {
                throw new IOException("Trailing item data");
            }

            final ItemStack stack = ItemStack.func_77949_a(tag);
            if (stack == null || stack.field_77994_a != 1) {
                throw new IOException("Invalid ghost ingredient");
            }
            return stack.func_77946_l();
        } catch (IOException invalid) {
            throw new IllegalArgumentException(invalid);
        }
    }
}

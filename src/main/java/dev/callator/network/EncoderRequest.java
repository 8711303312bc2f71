/*
 * Encodes one client action on the encoder screen: a catalog fetch, placing a catalog entry into a
 * slot, or sending a full 81-slot recipe. The factory methods fill only the fields their action
 * uses. toBytes and fromBytes write and read just those fields after the window id and the action
 * byte.
 */
package dev.callator.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;

/**
 * One compact client-originated Encoder action.
 */
public final class EncoderRequest implements IMessage {

    public static final int CATALOG = 0;
    public static final int PLACE = 1;
    public static final int RECIPE = 2;

    public int window;
    public int action;
    public int revision;
    public int entry;
    public int slot;
    public ItemStack[] recipe;

    public EncoderRequest() {
    }

    public static EncoderRequest catalog(int window) {
        final EncoderRequest r = new EncoderRequest();
        r.window = window;
        r.action = CATALOG;
        return r;
    }

    /**
     * Built on catalog(window) and then overwrites the action, so every factory sets the window
     * the same way.
     */
    public static EncoderRequest place(int window, int revision, int entry, int slot) {
        final EncoderRequest r = catalog(window);
        r.action = PLACE;
        r.revision = revision;
        r.entry = entry;
        r.slot = slot;
        return r;
    }

    public static EncoderRequest recipe(int window, ItemStack[] recipe) {
        // Null entries are allowed and travel as empty frames; only the array's length is fixed at
        // 81.
        if (recipe == null || recipe.length != 81) {
            throw new IllegalArgumentException("Expected 81 slots");
        }

        final EncoderRequest r = catalog(window);
        r.action = RECIPE;
        r.recipe = recipe;
        return r;
    }

    @Override
    public void toBytes(ByteBuf out) {
        out.writeInt(window);
        out.writeByte(action);
        // A CATALOG request writes nothing after the five-byte header of window and action.
        if (action == PLACE) {
            out.writeInt(revision);
            out.writeInt(entry);
            out.writeInt(slot);
        } else if (action == RECIPE) {
            for (ItemStack ingredient : recipe) {
                StackCodec.write(out, ingredient);
            }
        }
    }

    @Override
    public void fromBytes(ByteBuf in) {
        if (in.readableBytes() > 128 * 1024) {
            throw new IllegalArgumentException("Oversized encoder request");
        }

        window = in.readInt();
        action = in.readUnsignedByte();
        if (action == PLACE) {
            revision = in.readInt();
            entry = in.readInt();
            slot = in.readInt();
        } else if (action == RECIPE) {
            // Empty slots come back as null from StackCodec.read, mirroring null entries passed to
            // recipe.
            recipe = new ItemStack[81];
            for (int i = 0; i < recipe.length; i++) {
                recipe[i] = StackCodec.read(in);
            }
        } else if (action != CATALOG) {
            throw new IllegalArgumentException("Unknown encoder request");
        }

        // Bytes left over after the decoded action's fields mean the layout does not match, so the
        // whole message is rejected.
        if (in.isReadable()) {
            throw new IllegalArgumentException("Trailing encoder request data");
        }
    }
}

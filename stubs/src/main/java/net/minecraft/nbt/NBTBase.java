// Stand-in for Minecraft 1.7.10's NBTBase: a tag, and the plain byte and int tags (type 1 and 3).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, NBTSizeTracker tracker) throws IOException;

    /**
     * Only byte, int, list and compound tags exist here; any other type throws IOException,
     * whereas Minecraft builds every type up to 11 and returns null past that.
     */
    static NBTBase create(byte type) throws IOException {
        switch (type) {
            case 1: case 3: return new Number(type, 0);
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            default: throw new IOException("Unknown tag type " + type);
        }
    }

    /** A byte (type 1) or int (type 3) tag. */
    static final class Number extends NBTBase {
        final byte type;
        int value;

        Number(byte type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override public byte getId() { return type; }
        @Override public NBTBase func_74737_b() { return new Number(type, value); }

        @Override
        void write(DataOutput out) throws IOException {
            if (type == 1) out.writeByte(value); else out.writeInt(value);
        }

        @Override
        void read(DataInput in, NBTSizeTracker tracker) throws IOException {
            tracker.func_152450_a(type == 1 ? 72 : 96);
            value = type == 1 ? in.readByte() : in.readInt();
        }

        @Override public boolean equals(Object o) { return o instanceof Number && ((Number) o).type == type && ((Number) o).value == value; }
        @Override public int hashCode() { return type * 31 + value; }
    }
}

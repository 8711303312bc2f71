// Stand-in for Minecraft 1.7.10's NBTTagList: tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    byte type;

    @Override public byte getId() { return 9; }

    /** A tag of another type than the first is ignored, as in Minecraft. */
    public void func_74742_a(NBTBase tag) {
        // Drops the tag silently, whereas Minecraft prints a warning.
        if (tags.isEmpty()) type = tag.getId();
        if (tag.getId() == type) tags.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        return index >= 0 && index < tags.size() && type == 10 ? (NBTTagCompound) tags.get(index) : new NBTTagCompound();
    }

    public int func_74745_c() { return tags.size(); }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : tags) copy.func_74742_a(tag.func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }

    @Override
    void read(DataInput in, NBTSizeTracker tracker) throws IOException {
        tracker.func_152450_a(296);
        type = in.readByte();
        int count = in.readInt();
        tags.clear();
        for (int i = 0; i < count; i++) {
            NBTBase tag = create(type);
            tag.read(in, tracker);
            tags.add(tag);
        }
    }

    /**
     * The element type is not compared here, unlike Minecraft, so two empty lists read with
     * different types are equal.
     */
    @Override public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}

// Stand-in for Minecraft 1.7.10's NBTTagCompound: named tags with typed get/set.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order, so keys are written in the order they were set, whereas Minecraft's
     * compound uses a HashMap with no set order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    @Override public byte getId() { return 10; }

    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }
    public NBTBase func_74781_a(String key) { return tags.get(key); }
    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    /** Type 99 stands for any number, as in Minecraft. */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof Number);
    }

    public void func_74768_a(String key, int value) { tags.put(key, new Number((byte) 3, value)); }
    public int func_74762_e(String key) { return func_150297_b(key, 99) ? ((Number) tags.get(key)).value : 0; }
    public void func_74757_a(String key, boolean value) { tags.put(key, new Number((byte) 1, value ? 1 : 0)); }
    public boolean func_74767_n(String key) { return func_74762_e(key) != 0; }

    public NBTTagCompound func_74775_l(String key) {
        return func_150297_b(key, 10) ? (NBTTagCompound) tags.get(key) : new NBTTagCompound();
    }

    /** A list of another element type, or no list, reads as an empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        if (!func_150297_b(key, 9)) return new NBTTagList();
        NBTTagList list = (NBTTagList) tags.get(key);
        return list.func_74745_c() > 0 && list.type != type ? new NBTTagList() : list;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in, NBTSizeTracker tracker) throws IOException {
        tracker.func_152450_a(384);
        tags.clear();
        for (byte type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tracker.func_152450_a(224 + 16 * key.length());
            NBTBase tag = create(type);
            tag.read(in, tracker);
            tags.put(key, tag);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}

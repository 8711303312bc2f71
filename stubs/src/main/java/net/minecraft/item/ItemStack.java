// Stand-in for Minecraft 1.7.10's ItemStack: item, count, damage and tag, with NBT save and load by item id.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

public final class ItemStack {
    public int field_77994_a;
    private final Item item;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Block block) { this(Item.getItemFromBlock(block)); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int size) { this(item, size, 0); }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b() { return item; }
    public int func_77960_j() { return damage; }
    public int func_77958_k() { return item.getMaxDamage(); }
    public boolean func_77984_f() { return item.getMaxDamage() > 0; }
    public int func_77976_d() { return item.getItemStackLimit(); }
    public boolean func_77942_o() { return tag != null; }
    public NBTTagCompound func_77978_p() { return tag; }
    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }
    /**
     * Always gives the translated item name, whereas Minecraft's getDisplayName first returns a
     * custom name from the tag's display compound.
     */
    public String func_82833_r() { return StatCollector.func_74838_a(item.getUnlocalizedName() + ".name"); }
    public boolean isItemEqual(ItemStack other) { return other != null && other.item == item && other.damage == damage; }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        copy.tag = tag == null ? null : (NBTTagCompound) tag.func_74737_b();
        return copy;
    }

    public ItemStack func_77979_a(int size) {
        ItemStack split = func_77946_l();
        split.field_77994_a = size;
        field_77994_a -= size;
        return split;
    }

    /**
     * Writes id, Count and Damage as int tags, where Minecraft writes a short, a byte and a short.
     */
    public NBTTagCompound func_77955_b(NBTTagCompound out) {
        out.func_74768_a("id", Item.getIdFromItem(item));
        out.func_74768_a("Count", field_77994_a);
        out.func_74768_a("Damage", damage);
        if (tag != null) out.func_74782_a("tag", tag.func_74737_b());
        return out;
    }

    /** Null when the id names no registered item. */
    public static ItemStack func_77949_a(NBTTagCompound in) {
        Item item = Item.getItemById(in.func_74762_e("id"));
        if (item == null) return null;
        ItemStack stack = new ItemStack(item, in.func_74762_e("Count"), in.func_74762_e("Damage"));
        if (in.func_150297_b("tag", 10)) stack.tag = (NBTTagCompound) in.func_74775_l("tag").func_74737_b();
        return stack;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        return a == null ? b == null : b != null && (a.tag == null ? b.tag == null : a.tag.equals(b.tag));
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        return a == null ? b == null : b != null && a.field_77994_a == b.field_77994_a && a.isItemEqual(b) && func_77970_a(a, b);
    }
}

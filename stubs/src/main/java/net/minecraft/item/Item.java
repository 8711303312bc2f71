// Stand-in for Minecraft 1.7.10's Item: the members the mod calls, and the id registry that item NBT uses.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

public class Item {
    /** Registered items; an item's id is its index plus one. */
    public static final List<Item> REGISTRY = new ArrayList<Item>();
    public IIcon field_77791_bV;
    private int maxStackSize = 64;
    private String name = "null";
    private String iconName;
    private Item containerItem;

    public static int getIdFromItem(Item item) { return REGISTRY.indexOf(item) + 1; }
    public static Item getItemById(int id) { return id > 0 && id <= REGISTRY.size() ? REGISTRY.get(id - 1) : null; }

    public static Item getItemFromBlock(Block block) {
        for (Item item : REGISTRY) if (item instanceof ItemBlock && ((ItemBlock) item).field_150939_a == block) return item;
        return null;
    }

    public Item func_77625_d(int size) { maxStackSize = size; return this; }
    public int getItemStackLimit() { return maxStackSize; }
    public Item func_77655_b(String name) { this.name = name; return this; }
    public String getUnlocalizedName() { return "item." + name; }
    public Item func_111206_d(String icon) { iconName = icon; return this; }
    /**
     * Minecraft's fallback name also puts the item's registry id between the prefix and the name.
     */
    protected String func_111208_A() { return iconName == null ? "MISSING_ICON_ITEM_" + name : iconName; }
    public Item setContainerItem(Item item) { containerItem = item; return this; }
    public int getMaxDamage() { return 0; }

    public boolean hasContainerItem(ItemStack stack) { return containerItem != null; }
    public ItemStack getContainerItem(ItemStack stack) { return containerItem == null ? null : new ItemStack(containerItem); }

    public void func_94581_a(IIconRegister register) { field_77791_bV = register.func_94245_a(func_111208_A()); }
    public boolean func_77623_v() { return false; }
    public int getRenderPasses(int metadata) { return func_77623_v() ? 2 : 1; }
    public IIcon func_77618_c(int damage, int pass) { return field_77791_bV; }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }

    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ) {
        return false;
    }

    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {}
}

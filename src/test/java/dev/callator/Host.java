package dev.callator;

import codechicken.nei.PositionedStack;

import cpw.mods.fml.common.registry.GameRegistry;

import dev.callator.pattern.PatternData;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;
import fox.spiteful.avaritia.crafting.ExtremeShapedRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The mod booted once through the example host, with test items and two extreme recipes: STAR (two
 * stars from an iron ingot by ore name at 0, gems at 1 and 2, a bucket at 80) and the locked KEY (a gem
 * at 40). Each instance is a fresh world, ME network and player.
 */
public final class Host {
    public static final String UNLOCKED = "test.key_unlocked";
    public static final Item ingot, steel, gem, ruby, bucket, emptyBucket, star, key;
    public static final IRecipe starRecipe, keyRecipe;

    static {
        try {
            Launch.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ingot = item("ingot");
        steel = item("steel");
        gem = item("gem");
        ruby = item("ruby");
        emptyBucket = item("empty_bucket");
        bucket = item("bucket").setContainerItem(emptyBucket);
        star = item("star");
        key = item("key");
        OreDictionary.registerOre("ingotIron", new ItemStack(ingot));
        OreDictionary.registerOre("ingotIron", new ItemStack(steel));
        OreDictionary.registerOre("gemAny", new ItemStack(gem));
        OreDictionary.registerOre("gemAny", new ItemStack(ruby));
        Object[] star = new Object[81];
        star[0] = "ingotIron";
        star[1] = new ItemStack(gem);
        star[2] = new ItemStack(gem);
        star[80] = new ItemStack(bucket);
        Object[] key = new Object[81];
        key[40] = new ItemStack(gem);
        keyRecipe = new ExtremeShapedRecipe(new ItemStack(Host.key), key);
        starRecipe = new ExtremeShapedRecipe(new ItemStack(Host.star, 2), star);
        recipes().add(starRecipe);
        recipes().add(keyRecipe);
        ExtremeCraftingManager.ResRec.put(keyRecipe, UNLOCKED);
    }

    public final EntityPlayerMP player = Launch.join();
    public final World world = player.field_70170_p;

    private static Item item(String name) {
        Item item = new Item().func_77655_b(name);
        GameRegistry.registerItem(item, name);
        return item;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> recipes() {
        return ExtremeCraftingManager.getInstance().getRecipeList();
    }

    public static ItemStack[] starGrid() {
        ItemStack[] grid = new ItemStack[81];
        grid[0] = new ItemStack(ingot);
        grid[1] = new ItemStack(gem);
        grid[2] = new ItemStack(gem);
        grid[80] = new ItemStack(bucket);
        return grid;
    }

    /** The grid as NEI positions it: cells 18 pixels apart from 3, 3. */
    public static List<PositionedStack> positioned(ItemStack[] grid) {
        List<PositionedStack> stacks = new ArrayList<PositionedStack>();
        for (int i = 0; i < 81; i++) {
            if (grid[i] != null) stacks.add(new PositionedStack(grid[i], 3 + i % 9 * 18, 3 + i / 9 * 18));
        }
        return stacks;
    }

    public ItemStack starPattern() {
        return PatternData.encode(starGrid(), world);
    }

    /** The player, turned to the yaw, places the block at x, 0, 0; returns its tile entity. */
    @SuppressWarnings("unchecked")
    public <T> T place(Block block, int x, float yaw) {
        player.field_70177_z = yaw;
        ((ItemBlock) Item.getItemFromBlock(block)).onItemUse(new ItemStack(block), player, world, x, -1, 0, 1);
        return (T) world.func_147438_o(x, 0, 0);
    }

    /** The player right-clicks the block at x, 0, 0; returns the container that opened. */
    public Container open(int x) {
        world.getBlock(x, 0, 0).func_149727_a(world, x, 0, 0, player, 1, 0.5F, 0.5F, 0.5F);
        return player.field_71070_bA;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }
}

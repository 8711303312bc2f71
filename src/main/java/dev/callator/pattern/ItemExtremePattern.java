/*
 * An encoded-pattern item whose NBT describes a 9x9 recipe. AE2 gets pattern details from it only
 * while the stored grid still yields the stored output in the given world. Sneak-using it on the
 * server while it is the held stack turns it into blank patterns of the same count. This works
 * both when clicking in the air and before using it on a block. The tooltip reads the same data to
 * show the output and whether the recipe still matches.
 */
package dev.callator.pattern;

import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import dev.callator.CallaTor;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public final class ItemExtremePattern extends ItemMEPattern implements ICraftingPatternItem {

    public ItemExtremePattern() {
        // Passing true selects the encoded name, texture and base icon in the parent class.
        super(true);
        // Encoded patterns never stack.
        func_77625_d(1);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // The returned stack replaces the held one, so clearing swaps in blank patterns and a
        // refused clear keeps the original.
        return canClear(stack, world, player) ? new ItemStack(CallaTor.blankPattern, stack.field_77994_a) : stack;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side,
        float hitX, float hitY, float hitZ) {
        if (!canClear(stack, world, player)) return false;
        // The block-use path does not replace the held stack through a return value, so it writes
        // the blank patterns straight into the selected hotbar slot.
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c,
            new ItemStack(CallaTor.blankPattern, stack.field_77994_a));
        player.field_71071_by.func_70296_d();
        // The inventory is marked dirty and the container changes are sent so the client sees the
        // swap; returning true ends further use handling.
        player.field_71069_bz.func_75142_b();
        return true;
    }

    private boolean canClear(ItemStack stack, World world, EntityPlayer player) {
        // Requires the server side, a sneaking player and a positive count of this item, and the
        // stack must be the very instance the player is holding.
        return !world.field_72995_K && player.func_70093_af() && stack != null && stack.func_77973_b() == this
            && stack.field_77994_a > 0 && player.func_70694_bm() == stack;
    }

    @Override
    public ICraftingPatternDetails getPatternForItem(ItemStack stack, World world) {
        final PatternData data = PatternData.read(stack);
        // Yields null when the NBT is unreadable or the grid no longer produces the stored output.
        return data != null && data.validIn(world) ? new ExtremePatternDetails(stack, data) : null;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        lines.add(StatCollector.func_74838_a("callator.clear_pattern"));
        final PatternData data = PatternData.read(stack);
        if (data == null) {
            lines.add(StatCollector.func_74838_a("callator.invalid_pattern"));
            return;
        }
        lines.add(data.output.field_77994_a + " x " + data.output.func_82833_r());
        lines.add(StatCollector.func_74838_a("callator.grid_9x9"));
        // Decodable patterns whose recipe no longer matches still show their output, plus an extra
        // warning line.
        if (!data.validIn(player.field_70170_p)) lines.add(StatCollector.func_74838_a("callator.invalid_recipe"));
    }
}

/*
 * Exercises the encoded 9x9 pattern item and the data behind it: its tooltip, sneak-use that turns
 * it back into a blank, encoder previews that depend on the clicking player's unlock flag, the
 * no-player recipe search in FMAvaritiaCompat, and PatternData.read refusing damaged tags. Most
 * tests start from Host's star pattern, whose recipe gives 2 stars.
 */
package dev.callator.pattern;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dev.callator.CallaTor;
import dev.callator.Host;
import dev.callator.core.FMAvaritiaCompat;
import dev.callator.gui.EncoderContainer;
import dev.callator.tile.EncoderTile;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.Test;

public class PatternItemTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    private List<String> tooltip(ItemStack pattern) {
        // Collects, in order, the lines the pattern item adds for the client's player.
        List<String> lines = new ArrayList<String>();
        CallaTor.encodedPattern.func_77624_a(pattern, Minecraft.func_71410_x().field_71439_g, lines, false);
        return lines;
    }

    @Test
    public void tooltipShowsOutputGridAndValidity() {
        ItemStack pattern = host.starPattern();
        assertEquals(asList("Sneak and use to clear", "2 x item.star.name", "9x9"), tooltip(pattern));
        // Raising the stored output count to 3, which the recipe no longer gives, adds a fourth
        // line after the three shown above.
        pattern.func_77978_p().func_74775_l("Output").func_74768_a("Count", 3);
        assertEquals("Recipe no longer gives this output", tooltip(pattern).get(3));
        // A pattern stack with no tag gives only the usage hint and Invalid pattern.
        assertEquals(asList("Sneak and use to clear", "Invalid pattern"), tooltip(new ItemStack(CallaTor.encodedPattern)));
    }

    @Test
    public void sneakUseTurnsTheHeldPatternsIntoBlanks() {
        ItemStack held = host.starPattern();
        host.player.field_71071_by.mainInventory[0] = held;
        // Without sneaking, use returns the held stack unchanged, and sneaking on the client world
        // also leaves it as it is.
        assertSame(held, CallaTor.encodedPattern.func_77659_a(held, host.world, host.player));
        host.player.sneaking = true;
        assertSame(held, CallaTor.encodedPattern.func_77659_a(held, host.world.client, host.player));
        // onItemUseFirst on the func_77946_l result of held returns false; the later call on held
        // itself returns true and replaces slot 0 with a blank.
        assertFalse(CallaTor.encodedPattern.onItemUseFirst(held.func_77946_l(), host.player, host.world, 0, 0, 0, 1, 0, 0, 0));
        // On the server world, sneak-use returns a new stack of one blank pattern.
        ItemStack blank = CallaTor.encodedPattern.func_77659_a(held, host.world, host.player);
        assertSame(CallaTor.blankPattern, blank.func_77973_b());
        assertEquals(1, blank.field_77994_a);
        assertTrue(CallaTor.encodedPattern.onItemUseFirst(held, host.player, host.world, 0, 0, 0, 1, 0, 0, 0));
        assertSame(CallaTor.blankPattern, host.player.field_71071_by.mainInventory[0].func_77973_b());
    }

    @Test
    public void encoderLookupsSeeThePlayerWhoClicked() {
        EncoderTile tile = host.place(CallaTor.encoder, 0, 0);
        EncoderContainer container = (EncoderContainer) host.open(0);
        host.player.field_71071_by.setItemStack(new ItemStack(Host.gem));
        // Until the player's entity data holds the Host.UNLOCKED flag, this click with a gem gives
        // no preview; with the flag set, the same click previews Host.key.
        container.func_75144_a(40, 0, 0, host.player);
        assertNull(tile.func_70301_a(EncoderTile.PREVIEW));
        host.player.getEntityData().func_74757_a(Host.UNLOCKED, true);
        container.func_75144_a(40, 0, 0, host.player);
        assertSame(Host.key, tile.func_70301_a(EncoderTile.PREVIEW).func_77973_b());
        // Past pop there is no player again: the locked recipe is answered directly.
        host.player.getEntityData().func_74757_a(Host.UNLOCKED, false);
        assertSame(Host.key, ExtremeRecipes.result(tile.grid(), host.world).func_77973_b());
    }

    @Test
    public void withoutAPlayerLockedRecipesAreAnsweredDirectly() {
        ExtremeCraftingManager manager = ExtremeCraftingManager.getInstance();
        ItemStack[] locked = new ItemStack[81];
        locked[40] = new ItemStack(Host.gem);
        // A lone gem in slot 40 matches the locked recipe for Host.key even with no player. The
        // star grid still gives 2, and a second gem in slot 41 matches nothing.
        assertSame(Host.key, FMAvaritiaCompat.findMatchingRecipeNoPlayer(manager, ExtremeRecipes.grid(locked), host.world).func_77973_b());
        assertEquals(2, FMAvaritiaCompat.findMatchingRecipeNoPlayer(manager, ExtremeRecipes.grid(Host.starGrid()), host.world).field_77994_a);
        locked[41] = new ItemStack(Host.gem);
        assertNull(FMAvaritiaCompat.findMatchingRecipeNoPlayer(manager, ExtremeRecipes.grid(locked), host.world));
    }

    @Test
    public void readRefusesBadSchemasSlotsAndCounts() {
        // The untouched star pattern reads back with an output field_77994_a of 2, the baseline
        // that each change below breaks.
        assertEquals(2, PatternData.read(host.starPattern()).output.field_77994_a);
        // Each pair names a field and a value. Each is applied to a fresh star pattern, and each
        // must make read return null.
        String[][] breaks = {{"Schema", "2"}, {"Width", "3"}, {"Slot", "81"}, {"Slot", "-1"}, {"Slot", "1"}, {"Count", "2"},
            {"Slot", null}, {"Grid", null}, {"Output", "0"}};
        for (String[] change : breaks) {
            ItemStack pattern = host.starPattern();
            NBTTagCompound tag = pattern.func_77978_p();
            NBTTagCompound first = tag.func_150295_c("Grid", 10).func_150305_b(0);
            // Slot with a null value is rewritten through func_74757_a on the first grid entry.
            // Grid becomes an empty list and Output gets Count 0. The rest are parsed ints,
            // written to the first grid entry for Slot and Count, or to the root tag for Schema
            // and Width.
            if (change[0].equals("Slot") && change[1] == null) first.func_74757_a("Slot", true);
            else if (change[0].equals("Grid")) tag.func_74782_a("Grid", new NBTTagList());
            else if (change[0].equals("Output")) tag.func_74775_l("Output").func_74768_a("Count", 0);
            else (change[0].equals("Slot") || change[0].equals("Count") ? first : tag).func_74768_a(change[0], Integer.parseInt(change[1]));
            // The message names the case, so a failure shows which change read accepted.
            assertNull(change[0] + " " + change[1], PatternData.read(pattern));
        }
    }
}

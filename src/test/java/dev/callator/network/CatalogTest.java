/*
 * Checks two parts of the item catalog: CatalogModel deciding which incoming CatalogPage objects
 * to keep, and CatalogSnapshot.capture turning a list of AE2 stacks into entries that stay within
 * fixed limits. The page helper builds pages of identical gem stacks with zero amounts, so the
 * model test varies only window, revision, offset, total and state.
 */
package dev.callator.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appeng.api.storage.data.IAEItemStack;
import appeng.core.Api;

import dev.callator.Host;
import dev.callator.gui.CatalogModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class CatalogTest {
    /**
     * Arrays.fill puts the same ItemStack object in every slot, so the array holds one shared
     * stack repeated count times.
     */
    private static ItemStack[] gems(int count) {
        ItemStack[] items = new ItemStack[count];
        Arrays.fill(items, new ItemStack(Host.gem));
        return items;
    }

    private static CatalogPage page(int window, int revision, int offset, int total, int state, int count) {
        // The amounts array is count zeros, so pages differ only in their header fields and item
        // count.
        return new CatalogPage(window, revision, offset, total, state, gems(count), new long[count]);
    }

    /**
     * The first argument of accept is the model's window: a page for window 2 is refused, while a
     * repeated page of the current revision is accepted again. Later pages of that revision must
     * agree with the first on total 40 and state 1. The page at 32 with 8 items ends exactly at 40
     * and completes the model; the one starting at 36 is refused.
     */
    @Test
    public void modelTakesOnlyPagesOfItsWindowAndNewestRevision() {
        CatalogModel model = new CatalogModel();
        assertFalse(model.complete());
        assertFalse(model.accept(1, page(2, 1, 0, 40, 1, 32)));
        assertTrue(model.accept(1, page(1, 1, 0, 40, 1, 32)));
        assertTrue(model.accept(1, page(1, 1, 0, 40, 1, 32)));
        assertFalse(model.complete());
        assertFalse(model.accept(1, page(1, 1, 32, 41, 1, 8)));
        assertFalse(model.accept(1, page(1, 1, 32, 40, 3, 8)));
        assertFalse(model.accept(1, page(1, 1, 36, 40, 1, 8)));
        assertTrue(model.accept(1, page(1, 1, 32, 40, 1, 8)));
        assertTrue(model.complete());
        // A newer revision is taken even with no items and replaces the old one: size follows its
        // total of 5, state becomes 3 and the model is incomplete again. After that, revision 1 is
        // too old, and revision 3 with a total of 4097 is refused too.
        assertTrue(model.accept(1, page(1, 2, 0, 5, 3, 0)));
        assertFalse(model.complete());
        assertEquals(5, model.size());
        assertEquals(3, model.state);
        assertFalse(model.accept(1, page(1, 1, 0, 40, 1, 32)));
        assertFalse(model.accept(1, page(1, 3, 0, 4097, 1, 0)));
    }

    @Test
    public void snapshotSkipsEmptyEntriesAndStopsAtItsLimits() throws Exception {
        // Five entries: a null, a gem with amount 0, a craftable ruby with amount 0, a steel stack
        // whose tag holds 1000 keys, and 64 ingots. Only two entries remain, with amounts 0 and
        // 64.
        List<IAEItemStack> source = new ArrayList<IAEItemStack>();
        source.add(null);
        source.add(Api.INSTANCE.createItemStack(new ItemStack(Host.gem)).setStackSize(0));
        source.add(Api.INSTANCE.createItemStack(new ItemStack(Host.ruby)).setStackSize(0).setCraftable(true));
        ItemStack huge = new ItemStack(Host.steel);
        huge.func_77982_d(new NBTTagCompound());
        for (int i = 0; i < 1000; i++) huge.func_77978_p().func_74768_a("key" + i, i);
        source.add(Api.INSTANCE.createItemStack(huge));
        source.add(Api.INSTANCE.createItemStack(new ItemStack(Host.ingot, 64)));
        CatalogSnapshot snapshot = CatalogSnapshot.capture(source);
        assertEquals(2, snapshot.items.size());
        assertEquals(Arrays.asList(0L, 64L), snapshot.amounts);
        // The 64 travels in amounts; the stored ingot stack itself has field_77994_a 1.
        assertEquals(1, snapshot.items.get(1).field_77994_a);
        // limited is expected with only five entries, well below the 4096 count limit checked
        // further down.
        assertTrue(snapshot.limited);

        source.clear();
        NBTTagCompound big = new NBTTagCompound();
        for (int i = 0; i < 600; i++) big.func_74768_a("key" + i, i);
        // 400 steel stacks sharing a 600-key tag reach a byte budget before the count limit. The
        // expected size is 2097152 divided by one entry's encoded length plus 10. The length is
        // the same for every entry because only the damage differs.
        for (int i = 0; i < 400; i++) {
            ItemStack stack = new ItemStack(Host.steel, 1, i);
            stack.func_77982_d(big);
            source.add(Api.INSTANCE.createItemStack(stack));
        }
        snapshot = CatalogSnapshot.capture(source);
        assertTrue(snapshot.limited);
        assertEquals(2097152 / (StackCodec.encode(source.get(0).getItemStack()).length + 10), snapshot.items.size());

        source.clear();
        // 4097 distinct ingots give 4096 entries and set limited, while exactly 4096 fit without
        // setting it.
        for (int i = 0; i < 4097; i++) source.add(Api.INSTANCE.createItemStack(new ItemStack(Host.ingot, 1, i)));
        snapshot = CatalogSnapshot.capture(source);
        assertEquals(4096, snapshot.items.size());
        assertTrue(snapshot.limited);
        assertFalse(CatalogSnapshot.capture(source.subList(0, 4096)).limited);
    }
}

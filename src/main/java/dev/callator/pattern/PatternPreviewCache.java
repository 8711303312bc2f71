/*
 * Caches, per pattern stack instance, the output a pattern would produce in one world. Keys are
 * held weakly. An entry is recomputed when its NBT has changed, when the tick goes backwards, or
 * once TTL ticks have passed. The whole cache is dropped on a world change or when it fills.
 */
package dev.callator.pattern;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class PatternPreviewCache {

    private static final int MAX_ENTRIES = 512;
    private static final long TTL = 20L;
    private final WeakHashMap<ItemStack, Entry> entries = new WeakHashMap<ItemStack, Entry>();
    private WeakReference<World> context = new WeakReference<World>(null);

    public ItemStack output(ItemStack pattern, World world, long tick) {
        if (world != context.get()) {
            // Cached results depend on the world's recipes, so a different world clears them all.
            entries.clear();
            context = new WeakReference<World>(world);
        }
        if (pattern == null || !pattern.func_77942_o()) return null;
        Entry cached = entries.get(pattern);
        // With an entry made at tick 100, calls up to tick 119 reuse it, and tick 120 recomputes
        // because 120 - 100 reaches TTL.
        if (cached == null || tick < cached.tick || tick - cached.tick >= TTL
            || !cached.tag.equals(pattern.func_77978_p())) {
            ItemStack result = null;
            try {
                final PatternData data = PatternData.read(pattern);
                // Decoding failures and runtime exceptions are both cached as a null result until
                // the entry expires.
                result = data != null && data.validIn(world) ? data.output.func_77946_l() : null;
            } catch (RuntimeException ignored) {
            }
            // Refreshing an existing key never triggers a clear; only adding a new key to a full
            // map does.
            if (entries.size() >= MAX_ENTRIES && cached == null) entries.clear();
            cached = new Entry((NBTTagCompound) pattern.func_77978_p().func_74737_b(), result, tick);
            entries.put(pattern, cached);
        }
        // Callers get a copy, so changing it cannot alter the cached result.
        return cached.result == null ? null : cached.result.func_77946_l();
    }

    private static final class Entry {

        final NBTTagCompound tag;
        final ItemStack result;
        final long tick;

        Entry(NBTTagCompound tag, ItemStack result, long tick) {
            this.tag = tag;
            this.result = result;
            this.tick = tick;
        }
    }
}

// Stand-in for Minecraft 1.7.10's NBTSizeTracker: refuses a read past its bit budget.
package net.minecraft.nbt;

public class NBTSizeTracker {
    private final long max;
    private long read;

    public NBTSizeTracker(long max) {
        this.max = max;
    }

    public void func_152450_a(long bits) {
        read += bits;
        if (read > max) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + read + " bits of " + max);
        }
    }
}

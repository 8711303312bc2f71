// Stand-in for Minecraft 1.7.10's NBTSizeTracker: counts bytes (bits / 8) and refuses a read past its byte budget.
package net.minecraft.nbt;

public class NBTSizeTracker {
    private final long max;
    private long read;

    public NBTSizeTracker(long max) {
        this.max = max;
    }

    public void func_152450_a(long bits) {
        read += bits / 8;
        if (read > max) {
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + read + " bytes of " + max);
        }
    }
}

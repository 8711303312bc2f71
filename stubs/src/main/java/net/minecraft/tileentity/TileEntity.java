// Stand-in for Minecraft 1.7.10's TileEntity: position, world (set after loading), validity, NBT of the position, packets.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

import java.util.LinkedHashMap;
import java.util.Map;

public class TileEntity {
    /** Registered tile entity classes by id. */
    public static final Map<String, Class<? extends TileEntity>> MAPPING = new LinkedHashMap<String, Class<? extends TileEntity>>();
    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    private boolean invalid;

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { field_145850_b = world; }
    public boolean func_145837_r() { return invalid; }
    public void func_145843_s() { invalid = true; }
    public void func_145845_h() {}
    /**
     * Does nothing here, whereas Minecraft's markDirty flags the chunk as changed.
     */
    public void func_70296_d() {}
    public Packet func_145844_m() { return null; }
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {}
    public void onChunkUnload() {}

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    /**
     * Writes only the position, whereas Minecraft also writes the class's registered "id".
     */
    public void func_145841_b(NBTTagCompound tag) {
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }
}

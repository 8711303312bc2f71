// Stand-in for Minecraft 1.7.10's World: blocks, metadata and tile entities by position, a clock, and a
// tick that updates tile entities, closes containers their players may no longer use, and ends with
// FML's server tick event. A server world mirrors its
// blocks into its client world and sends description packets there.
package net.minecraft.world;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public WorldClient client;
    /** Items dropped into the world. */
    public final List<ItemStack> drops = new ArrayList<ItemStack>();
    public int renderUpdates;
    public final List<EntityPlayer> players = new ArrayList<EntityPlayer>();
    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
    private final Map<List<Integer>, Integer> metadata = new HashMap<List<Integer>, Integer>();
    private final Map<List<Integer>, TileEntity> tiles = new LinkedHashMap<List<Integer>, TileEntity>();
    private long time;

    public World(boolean remote) {
        field_72995_K = remote;
    }

    private static List<Integer> at(int x, int y, int z) {
        return Arrays.asList(x, y, z);
    }

    public Block getBlock(int x, int y, int z) { return blocks.get(at(x, y, z)); }
    @Override public TileEntity func_147438_o(int x, int y, int z) { return tiles.get(at(x, y, z)); }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(at(x, y, z));
        return meta == null ? 0 : meta;
    }

    /** Replaces the block: the old one is broken and loses its tile entity, the new one gets its own. */
    public void setBlock(int x, int y, int z, Block block, int meta) {
        Block old = getBlock(x, y, z);
        if (old != null) old.func_149749_a(this, x, y, z, old, func_72805_g(x, y, z));
        blocks.remove(at(x, y, z));
        setTileEntity(x, y, z, null);
        if (block != null) {
            blocks.put(at(x, y, z), block);
            metadata.put(at(x, y, z), meta);
            if (block instanceof ITileEntityProvider) setTileEntity(x, y, z, ((ITileEntityProvider) block).func_149915_a(this, meta));
        }
        if (client != null) client.setBlock(x, y, z, block, meta);
    }

    public void setTileEntity(int x, int y, int z, TileEntity tile) {
        TileEntity old = tiles.remove(at(x, y, z));
        if (old != null) old.func_145843_s();
        if (tile == null) return;
        tile.func_145834_a(this);
        tile.field_145851_c = x;
        tile.field_145848_d = y;
        tile.field_145849_e = z;
        tiles.put(at(x, y, z), tile);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        metadata.put(at(x, y, z), meta);
        if (client != null) client.func_72921_c(x, y, z, meta, flags);
        return true;
    }

    /** Sends the tile entity's description packet to the client world's copy. */
    public void func_147471_g(int x, int y, int z) {
        TileEntity tile = func_147438_o(x, y, z);
        TileEntity mirror = client == null ? null : client.func_147438_o(x, y, z);
        Packet packet = tile == null ? null : tile.func_145844_m();
        if (mirror != null && packet instanceof S35PacketUpdateTileEntity) mirror.onDataPacket(null, (S35PacketUpdateTileEntity) packet);
    }

    public void func_147458_c(int x1, int y1, int z1, int x2, int y2, int z2) { renderUpdates++; }

    /** Breaks the block, dropping the block itself when asked to. */
    public boolean func_147480_a(int x, int y, int z, boolean drop) {
        Block block = getBlock(x, y, z);
        if (block == null) return false;
        if (drop && !field_72995_K) drops.add(new ItemStack(block));
        setBlock(x, y, z, null, 0);
        return true;
    }

    public long func_82737_E() { return time; }

    public void tick() {
        time++;
        for (TileEntity tile : new ArrayList<TileEntity>(tiles.values())) {
            if (!tile.func_145837_r()) tile.func_145845_h();
        }
        for (EntityPlayer player : players) {
            if (!player.field_71070_bA.func_75145_c(player)) player.field_71070_bA = player.field_71069_bz;
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}

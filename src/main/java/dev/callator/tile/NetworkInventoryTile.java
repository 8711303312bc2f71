/*
 * Adds an AE2 grid node to the inventory base, with the tile acting as its own grid block, action
 * host and machine. The node is created on the first update where field_72995_K is false. It is
 * restored from NBT kept by func_145839_a or onChunkUnload, given the stored owner, and then
 * reported to subclasses through networkChanged. Each update runs networkTick only while the node
 * is active. When that activity flips, the update calls func_147471_g; func_145844_m sends the
 * powered flag and onDataPacket applies it on the receiving side. Grid notifications, status and
 * grid changes all call networkChanged, and func_145843_s and chunk unload destroy the node.
 */
package dev.callator.tile;

import appeng.api.AEApi;
import appeng.api.config.SecurityPermissions;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridNotification;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.ISecurityGrid;
import appeng.api.networking.security.MachineSource;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class NetworkInventoryTile extends InventoryTile implements IGridBlock, IActionHost {
    /**
     * Null before the first qualifying update and again after func_145843_s or chunk unload.
     */
    protected IGridNode node;
    protected final MachineSource source = new MachineSource(this);
    /**
     * Holds the whole loaded or unloaded tag until the node exists. Only its MeNode entry is used
     * to restore the node.
     */
    private NBTTagCompound nodeData;
    /**
     * The value -1 means no owner is recorded, and then no player ID is set on the node.
     */
    private int ownerId = -1;
    private boolean visualPowered;

    protected NetworkInventoryTile(int size) {
        super(size);
    }

    @Override
    public void func_145845_h() {
        // Nothing grid-related runs while field_72995_K is set.
        if (field_145850_b.field_72995_K) return;
        // the grid node is created lazily on the first server tick
        if (node == null) {
            node = AEApi.instance().createGridNode(this);
            if (nodeData != null) {
                // Restoring before updateState brings the node back with its saved data. Clearing
                // nodeData afterwards keeps a later recreation from reusing stale data unless
                // chunk unload saves it again.
                node.loadFromNBT("MeNode", nodeData);
                nodeData = null;
            }
            if (ownerId >= 0) node.setPlayerID(ownerId);
            node.updateState();
            networkChanged();
        }
        if (node.isActive()) networkTick();
        boolean powered = node.isActive();
        // func_147471_g is called only when the active state changes, not on every tick.
        if (powered != visualPowered) {
            visualPowered = powered;
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    protected void networkTick() {}
    protected void networkChanged() {}
    public boolean isNetworkActive() { return node != null && node.isActive(); }
    public boolean isVisuallyPowered() { return visualPowered; }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Powered", visualPowered);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, tag);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
        visualPowered = packet.func_148857_g().func_74767_n("Powered");
        field_145850_b.func_147458_c(field_145851_c, field_145848_d, field_145849_e, field_145851_c, field_145848_d,
                field_145849_e);
    }

    public boolean hasPermission(EntityPlayer player, SecurityPermissions permission) {
        // Every permission is granted when there is no node, and also when the grid has no
        // security cache.
        if (node == null) return true;
        ISecurityGrid security = node.getGrid().getCache(ISecurityGrid.class);
        return security == null || security.hasPermission(player, permission);
    }

    public boolean canConfigure(EntityPlayer player) {
        return hasPermission(player, SecurityPermissions.BUILD);
    }

    public void setOwner(EntityPlayer player) {
        ownerId = AEApi.instance().registries().players().getID(player);
        if (node != null) node.setPlayerID(ownerId);
        func_70296_d();
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // The full tag is copied because the node doesn't exist yet. func_145845_h later loads
        // MeNode from it.
        nodeData = (NBTTagCompound) tag.func_74737_b();
        ownerId = tag.func_74764_b("OwnerId") ? tag.func_74762_e("OwnerId") : -1;
        // Lets subclasses react to loaded state. For example, the assembler marks its patterns for
        // re-announcing.
        networkChanged();
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74768_a("OwnerId", ownerId);
        // A live node saves itself. Otherwise any MeNode data still pending from a load or unload
        // is written back, so saving before the first update keeps it.
        if (node != null) {
            node.saveToNBT("MeNode", tag);
        } else if (nodeData != null && nodeData.func_74764_b("MeNode")) {
            tag.func_74782_a("MeNode", nodeData.func_74781_a("MeNode").func_74737_b());
        }
    }

    private void destroyNode() {
        if (node != null) {
            node.destroy();
            node = null;
        }
    }

    /**
     * The node is destroyed before the super call, so the tile leaves the grid as it is removed.
     */
    @Override public void func_145843_s() { destroyNode(); super.func_145843_s(); }
    @Override public void onChunkUnload() {
        // keep the node state so it can be restored when the chunk loads again
        if (node != null) {
            nodeData = new NBTTagCompound();
            node.saveToNBT("MeNode", nodeData);
        }
        destroyNode();
        super.onChunkUnload();
    }

    @Override public IGridNode getGridNode(ForgeDirection side) { return node; }
    @Override public IGridNode getActionableNode() { return node; }
    @Override public AECableType getCableConnectionType(ForgeDirection side) { return AECableType.SMART; }
    @Override public void securityBreak() { field_145850_b.func_147480_a(field_145851_c, field_145848_d, field_145849_e, true); }
    /**
     * The node needs a channel, so on a channel-limited network it stays inactive until it gets
     * one.
     */
    @Override public EnumSet<GridFlags> getFlags() { return EnumSet.of(GridFlags.REQUIRE_CHANNEL); }
    @Override public boolean isWorldAccessible() { return true; }
    @Override public DimensionalCoord getLocation() { return new DimensionalCoord(this); }
    @Override public AEColor getGridColor() { return AEColor.Transparent; }
    @Override public void onGridNotification(GridNotification notification) { networkChanged(); }
    @Override public void setNetworkStatus(IGrid grid, int channelsInUse) { networkChanged(); }
    /**
     * DOWN through EAST covers all six directions and leaves out UNKNOWN.
     */
    @Override public EnumSet<ForgeDirection> getConnectableSides() { return EnumSet.range(ForgeDirection.DOWN, ForgeDirection.EAST); }
    @Override public IGridHost getMachine() { return this; }
    @Override public void gridChanged() { networkChanged(); }
}

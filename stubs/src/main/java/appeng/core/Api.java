// Stand-in for AE2 rv3-beta-6's API implementation: one plain ME network that every node joins, with
// item storage, stored power, security and the crafting options its providers offer; player ids by name.
package appeng.core;

import appeng.api.IAppEngApi;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.config.SecurityPermissions;
import appeng.api.features.IPlayerRegistry;
import appeng.api.features.IRegistryContainer;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridCache;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingMedium;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.events.MENetworkEvent;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.security.ISecurityGrid;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class Api implements IAppEngApi, IRegistryContainer, IPlayerRegistry, IStorageHelper {
    public static final Api INSTANCE = new Api();
    /** The network new nodes join; replace it to start a fresh one. */
    public Grid grid = new Grid();
    private final Map<String, Integer> players = new HashMap<String, Integer>();

    @Override public IStorageHelper storage() { return this; }
    @Override public IRegistryContainer registries() { return this; }
    @Override public IPlayerRegistry players() { return this; }
    /**
     * Ignores the block and puts each node on the current grid; in AE2 nodes join grids only by
     * connecting to each other.
     */
    @Override public IGridNode createGridNode(IGridBlock block) { return new Node(grid); }
    @Override public IAEItemStack createItemStack(ItemStack stack) { return stack == null ? null : new Stack(stack); }
    @Override public IItemList<IAEItemStack> createItemList() { return new ItemList(); }

    @Override
    public int getID(EntityPlayer player) {
        if (!players.containsKey(player.name)) players.put(player.name, players.size());
        return players.get(player.name);
    }

    /** The network and all of its caches. */
    public static final class Grid implements IGrid, IStorageGrid, IEnergyGrid, ISecurityGrid, IMEMonitor<IAEItemStack> {
        /** Stored AE; nodes are active while there is any. */
        public double power;
        public final ItemList items = new ItemList();
        /** "player:PERMISSION" pairs that are refused. */
        public final Set<String> denied = new HashSet<String>();
        /** What the providers offer to craft, with the machine that crafts it. */
        public final Map<ICraftingPatternDetails, ICraftingMedium> patterns = new LinkedHashMap<ICraftingPatternDetails, ICraftingMedium>();

        @Override
        @SuppressWarnings("unchecked")
        public <C extends IGridCache> C getCache(Class<? extends IGridCache> type) {
            // Every cache type gives back this one grid; AE2 keeps a separate cache object per
            // type.
            return (C) this;
        }

        @Override
        public MENetworkEvent postEvent(MENetworkEvent event) {
            // Only pattern changes act, and at once: the provider's old options are dropped and
            // its new ones asked for; AE2 passes every event on to its caches and subscribers.
            if (event instanceof MENetworkCraftingPatternChange) {
                final ICraftingProvider provider = ((MENetworkCraftingPatternChange) event).provider;
                patterns.values().removeIf(medium -> medium == provider);
                provider.provideCrafting((medium, details) -> patterns.put(details, medium));
            }
            return event;
        }

        @Override public IMEMonitor<IAEItemStack> getItemInventory() { return this; }
        @Override public IItemList<IAEItemStack> getStorageList() { return items; }

        @Override
        public IAEItemStack injectItems(IAEItemStack input, Actionable mode, BaseActionSource source) {
            // Stores everything and always returns null, so nothing is ever left over; AE2 returns
            // what its storage could not hold.
            if (mode == Actionable.MODULATE) items.add(input);
            return null;
        }

        @Override
        public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
            // The multiplier is ignored, unlike AE2, which scales the amount by it; asking 10 with
            // 4 stored gives 4.
            double taken = Math.min(amount, power);
            if (mode == Actionable.MODULATE) power -= taken;
            return taken;
        }

        @Override
        public boolean hasPermission(EntityPlayer player, SecurityPermissions permission) {
            return !denied.contains(player.name + ":" + permission);
        }
    }

    static final class Node implements IGridNode {
        private final Grid grid;
        private int player = -1;
        private boolean destroyed;

        Node(Grid grid) {
            this.grid = grid;
        }

        @Override public IGrid getGrid() { return grid; }
        /**
         * AE2 also needs a channel for a node to be active, not only power.
         */
        @Override public boolean isActive() { return !destroyed && grid.power > 0; }
        @Override public void updateState() {}
        @Override public void destroy() { destroyed = true; }
        @Override public void setPlayerID(int id) { player = id; }
        @Override public int getPlayerID() { return player; }

        @Override
        public void saveToNBT(String name, NBTTagCompound tag) {
            NBTTagCompound data = new NBTTagCompound();
            data.func_74768_a("Player", player);
            tag.func_74782_a(name, data);
        }

        @Override
        public void loadFromNBT(String name, NBTTagCompound tag) {
            if (tag.func_74764_b(name)) player = tag.func_74775_l(name).func_74762_e("Player");
        }
    }

    /** One kind of item (kept at count 1) and its amount. */
    static final class Stack implements IAEItemStack {
        private final ItemStack item;
        private long size;
        private boolean craftable;

        Stack(ItemStack stack) {
            item = stack.func_77946_l();
            item.field_77994_a = 1;
            size = stack.field_77994_a;
        }

        @Override public IAEItemStack copy() { return new Stack(item).setStackSize(size).setCraftable(craftable); }
        @Override public long getStackSize() { return size; }
        @Override public IAEItemStack setStackSize(long size) { this.size = size; return this; }
        @Override public boolean isCraftable() { return craftable; }
        @Override public IAEItemStack setCraftable(boolean craftable) { this.craftable = craftable; return this; }

        @Override
        public ItemStack getItemStack() {
            ItemStack stack = item.func_77946_l();
            stack.field_77994_a = (int) Math.min(size, Integer.MAX_VALUE);
            return stack;
        }
    }

    public static final class ItemList implements IItemList<IAEItemStack> {
        private final List<Stack> items = new ArrayList<Stack>();

        @Override
        public void add(IAEItemStack stack) {
            for (Stack item : items) {
                if (ItemStack.func_77989_b(item.item, ((Stack) stack).item)) {
                    item.size += stack.getStackSize();
                    item.craftable |= stack.isCraftable();
                    return;
                }
            }
            items.add((Stack) stack.copy());
        }

        @Override
        public Iterator<IAEItemStack> iterator() {
            return new ArrayList<IAEItemStack>(items).iterator();
        }
    }
}

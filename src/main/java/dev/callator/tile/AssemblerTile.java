/*
 * Exposes up to nine encoded patterns from its first slots to an AE2 crafting network and runs
 * pushed crafts into an output buffer that follows those slots. provideCrafting offers each
 * pattern that PatternData reads and accepts. pushPattern checks that the pattern is still
 * installed, has CraftExecution.prepare build the results, draws 256 AE and copies the results
 * into the buffer. The active tick posts a pattern-change event after pattern slots or the network
 * change, and on every fifth active tick it injects buffered outputs into network storage. isBusy
 * stays true while any output slot is occupied, so the buffer must drain before a new craft is
 * accepted.
 */
package dev.callator.tile;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.data.IAEItemStack;

import dev.callator.CallaTor;
import dev.callator.pattern.CraftExecution;
import dev.callator.pattern.ExtremePatternDetails;
import dev.callator.pattern.PatternData;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

public final class AssemblerTile extends NetworkInventoryTile implements ICraftingProvider {
    /**
     * Slots 0 to 8 hold patterns. With the 82 buffer slots added in the constructor the inventory
     * has 91 slots, so outputs occupy slots 9 to 90.
     */
    public static final int PATTERNS = 9;
    public static final int FIRST_OUTPUT = PATTERNS;
    /**
     * Starts true so the first active tick announces the patterns. Writes to pattern slots and
     * networkChanged set it again, and it is cleared once the event is posted.
     */
    private boolean patternsDirty = true;
    private int ticks;

    public AssemblerTile() {
        // pattern slots followed by the output buffer
        super(PATTERNS + 82);
    }

    @Override
    protected void networkTick() {
        if (patternsDirty) {
            patternsDirty = false;
            node.getGrid().postEvent(new MENetworkCraftingPatternChange(this, node));
        }
        // Only active ticks are counted, because networkTick runs only then. Outputs flush on
        // counts 5, 10, 15 and so on.
        if (++ticks % 5 == 0) {
            flushOutputs();
        }
    }

    private void flushOutputs() {
        IStorageGrid storage = node.getGrid().getCache(IStorageGrid.class);
        for (int i = FIRST_OUTPUT; i < stacks.length; i++) {
            if (stacks[i] == null) {
                continue;
            }
            IAEItemStack input = AEApi.instance().storage().createItemStack(stacks[i]);
            IAEItemStack remaining = storage.getItemInventory().injectItems(input, Actionable.MODULATE, source);
            // Whatever storage rejects stays in its slot, so a full network leaves the item
            // buffered and keeps isBusy true until a later flush fits it.
            stacks[i] = remaining == null ? null : remaining.getItemStack();
            func_70296_d();
        }
    }

    @Override
    public void provideCrafting(ICraftingProviderHelper helper) {
        if (node == null || !node.isActive()) {
            return;
        }
        for (int i = 0; i < PATTERNS; i++) {
            PatternData data = PatternData.read(stacks[i]);
            // Slots whose stack doesn't decode, or whose data fails validIn for field_145850_b,
            // are not offered.
            if (data != null && data.validIn(field_145850_b)) {
                helper.addCraftingOption(this, new ExtremePatternDetails(stacks[i], data));
            }
        }
    }

    @Override
    public boolean isBusy() {
        if (node == null || !node.isActive()) {
            return true;
        }
        // A single leftover item in any output slot blocks new crafts, so the results of two
        // crafts never share the buffer.
        for (int i = FIRST_OUTPUT; i < stacks.length; i++) {
            if (stacks[i] != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table) {
        // Only this tile's own pattern type and an 81-slot table are accepted.
        if (isBusy() || !(details instanceof ExtremePatternDetails) || table.func_70302_i_() != 81) {
            return false;
        }
        boolean installed = false;
        // The pattern must still sit in a pattern slot, matched with ItemStack.func_77989_b, since
        // it may have been taken out after provideCrafting offered it.
        for (int i = 0; i < PATTERNS; i++) {
            if (ItemStack.func_77989_b(stacks[i], details.getPattern())) {
                installed = true;
                break;
            }
        }
        if (!installed) {
            return false;
        }
        ItemStack[] completed = CraftExecution.prepare(details, table, field_145850_b);
        // A null from prepare aborts before any power is drawn.
        if (completed == null) {
            return false;
        }
        IEnergyGrid energy = node.getGrid().getCache(IEnergyGrid.class);
        // simulate first so a partial extraction never drains the network
        if (energy.extractAEPower(256.0, Actionable.SIMULATE, PowerMultiplier.CONFIG) < 255.99) {
            return false;
        }
        // Accepting anything from 255.99 up keeps floating-point rounding of the 256 AE charge
        // from failing the craft.
        if (energy.extractAEPower(256.0, Actionable.MODULATE, PowerMultiplier.CONFIG) < 255.99) {
            return false;
        }
        // Results land from slot 9 on. Because isBusy was false, every buffer slot is empty here,
        // so nothing is overwritten.
        System.arraycopy(completed, 0, stacks, FIRST_OUTPUT, completed.length);
        func_70296_d();
        return true;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        super.func_70299_a(slot, stack);
        // Only changes in slots 0 to 8 require a new pattern-change event.
        if (slot < PATTERNS) {
            patternsDirty = true;
        }
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack result = super.func_70298_a(slot, amount);
        if (slot < PATTERNS) {
            patternsDirty = true;
        }
        return result;
    }

    @Override public boolean func_94041_b(int slot, ItemStack stack) {
        // Only encoded patterns go into pattern slots, and every output slot refuses insertion.
        return slot >= 0 && slot < PATTERNS && stack != null && stack.func_77973_b() == CallaTor.encodedPattern;
    }
    @Override public double getIdlePowerUsage() { return 2.0; }
    /**
     * Node creation, loading, grid notifications and status changes all re-announce the patterns
     * on the next active tick.
     */
    @Override protected void networkChanged() { patternsDirty = true; }
    @Override public ItemStack getMachineRepresentation() { return new ItemStack(CallaTor.assembler); }
}

/*
 * Drives the assembler tile through its container and the grid held by Api.INSTANCE. It covers
 * which patterns the tile offers to the network, how a crafting CPU reached by reflection pushes a
 * 9x9 grid into it and where the result goes, and the pattern details the item gives AE2. It also
 * covers the node's powered look, rebuilding, saving and security. Each test starts from the
 * @Before setup: an assembler at 0,0, ticked once, with its container open. Results are read from
 * the grid fields patterns, items, power and denied.
 */
package dev.callator.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingMedium;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;
import appeng.core.Api;

import dev.callator.CallaTor;
import dev.callator.Host;
import dev.callator.gui.AssemblerContainer;
import dev.callator.gui.EncoderContainer;
import dev.callator.pattern.ExtremeRecipes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Before;
import org.junit.Test;

public class AssemblerTest {
    private final Host host = new Host();
    private final Api.Grid grid = Api.INSTANCE.grid;
    private AssemblerTile tile;
    private AssemblerContainer container;

    @Before
    public void openTheAssembler() {
        tile = host.place(CallaTor.assembler, 0, 0);
        host.tick(1);
        container = (AssemblerContainer) host.open(0);
    }

    private long stored(Item item) {
        long amount = 0;
        // Adds the stack sizes of every grid entry holding that item, so separate entries count
        // together; the result is 0 when none match.
        for (IAEItemStack stack : grid.items) if (stack.getItemStack().func_77973_b() == item) amount += stack.getStackSize();
        return amount;
    }

    /** A star pattern whose stored output the recipe no longer gives. */
    private ItemStack stalePattern() {
        ItemStack pattern = host.starPattern();
        // Count 3 against the 2 the star recipe gives.
        pattern.func_77978_p().func_74775_l("Output").func_74768_a("Count", 3);
        return pattern;
    }

    @Test
    public void validPatternsAreOfferedAgainAfterEachChange() {
        ItemStack[] inventory = host.player.field_71071_by.mainInventory;
        inventory[9] = host.starPattern();
        inventory[10] = new ItemStack(CallaTor.blankPattern, 2);
        // These two clicks put the star pattern into tile slot 0 and leave both blanks with the
        // player.
        container.func_75144_a(10, 0, 1, host.player);
        container.func_75144_a(11, 0, 1, host.player);
        assertSame(CallaTor.encodedPattern, tile.func_70301_a(0).func_77973_b());
        assertEquals(2, inventory[10].field_77994_a);
        // The stale pattern is refused by the first output slot and then clicked on slot 1. After
        // a tick the grid still lists exactly one pattern, owned by this tile.
        host.player.field_71071_by.setItemStack(stalePattern());
        container.func_75144_a(AssemblerTile.FIRST_OUTPUT, 0, 0, host.player);
        assertNull(tile.func_70301_a(AssemblerTile.FIRST_OUTPUT));
        container.func_75144_a(1, 0, 0, host.player);
        host.tick(1);
        assertEquals(1, grid.patterns.size());
        assertSame(tile, grid.patterns.values().iterator().next());
        // Emptying the map and calling gridChanged makes the tile offer its pattern again on the
        // next tick.
        grid.patterns.clear();
        tile.gridChanged();
        host.tick(1);
        assertEquals(1, grid.patterns.size());
        // After the click on slot 0, no pattern is offered at all.
        container.func_75144_a(0, 0, 0, host.player);
        host.tick(1);
        assertTrue(grid.patterns.isEmpty());
    }

    @Test
    public void thePatchedCpuPushesNineByNineGridsAndTheOutputGoesIntoStorage() throws Exception {
        tile.func_70299_a(0, host.starPattern());
        host.tick(1);
        ICraftingPatternDetails details = grid.patterns.keySet().iterator().next();
        // Launch.load returns a Class, so the AE2 planner and CPU types are built and called
        // through reflection; the planner's output must equal 2 stars.
        Object planner = Launch.load("appeng.crafting.CraftingTreeProcess")
                .getConstructor(ICraftingPatternDetails.class, World.class).newInstance(details, host.world);
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(Host.star, 2), (ItemStack) planner.getClass().getMethod("getOutput").invoke(planner)));
        Object cpu = Launch.load("appeng.me.cluster.implementations.CraftingCPUCluster").newInstance();
        Method push = cpu.getClass().getMethod("pushTo", ICraftingPatternDetails.class, ICraftingMedium.class);

        // At 255 the push fails and takes no power. At 300 it succeeds and leaves 44, so one push
        // of this pattern costs 300 - 44 = 256, one more than the failing amount.
        grid.power = 255;
        assertFalse((Boolean) push.invoke(cpu, details, tile));
        assertEquals(255, grid.power, 0);
        grid.power = 300;
        assertTrue((Boolean) push.invoke(cpu, details, tile));
        assertEquals(44, grid.power, 0.001);
        // While busy, the tile refuses a second push. Five ticks later the 2 stars and 1 empty
        // bucket are in grid storage.
        assertTrue(tile.isBusy());
        assertFalse((Boolean) push.invoke(cpu, details, tile));
        host.tick(5);
        assertFalse(tile.isBusy());
        assertEquals(2, stored(Host.star));
        assertEquals(1, stored(Host.emptyBucket));

        // A 9x9 table holding only a gem in slot 0 is refused. With slot 0 emptied, the CPU push
        // fails and power stays at 44.
        InventoryCrafting wrong = new InventoryCrafting(null, 9, 9);
        wrong.func_70299_a(0, new ItemStack(Host.gem));
        assertFalse(tile.pushPattern(details, wrong));
        tile.func_70299_a(0, null);
        assertFalse((Boolean) push.invoke(cpu, details, tile));
        assertEquals(44, grid.power, 0.001);
    }

    @Test
    public void thePatternItemGivesAe2ItsDetails() {
        ICraftingPatternDetails details = CallaTor.encodedPattern.getPatternForItem(host.starPattern(), host.world);
        // The 81 inputs keep their slots, with null where the grid is empty. getCondensedInputs
        // merges them into 3 entries, the second with size 2.
        IAEItemStack[] inputs = details.getInputs();
        assertEquals(81, inputs.length);
        assertSame(Host.ingot, inputs[0].getItemStack().func_77973_b());
        assertNull(inputs[3]);
        assertSame(Host.bucket, inputs[80].getItemStack().func_77973_b());
        assertEquals(3, details.getCondensedInputs().length);
        assertEquals(2, details.getCondensedInputs()[1].getStackSize());
        assertEquals(2, details.getOutputs()[0].getStackSize());
        // Slot 0 accepts steel although the pattern holds an ingot there; slot 1 refuses ruby, and
        // slot 3, empty in the pattern, refuses an ingot. A stale pattern yields no details.
        assertTrue(details.canSubstitute());
        assertTrue(details.isValidItemForSlot(0, new ItemStack(Host.steel), host.world));
        assertFalse(details.isValidItemForSlot(1, new ItemStack(Host.ruby), host.world));
        assertFalse(details.isValidItemForSlot(3, new ItemStack(Host.ingot), host.world));
        assertNull(CallaTor.encodedPattern.getPatternForItem(stalePattern(), host.world));
    }

    @Test
    public void nodePowerLookSavingAndSecurity() throws Exception {
        // mirror is the client world's tile at the same spot.
        NetworkInventoryTile mirror = (NetworkInventoryTile) host.world.client.func_147438_o(0, 0, 0);
        assertTrue(mirror.isVisuallyPowered());
        // One render update comes after the first ticks, and a second after power is set to 0 and
        // the tile stops looking powered.
        host.tick(3);
        assertEquals(1, host.world.client.renderUpdates);
        grid.power = 0;
        host.tick(2);
        assertFalse(mirror.isVisuallyPowered());
        assertEquals(2, host.world.client.renderUpdates);

        IGridNode node = tile.getGridNode(ForgeDirection.UNKNOWN);
        // After onChunkUnload and a tick, the tile has a new node, which again carries the
        // player's ID.
        tile.onChunkUnload();
        host.tick(1);
        assertNotSame(node, tile.getGridNode(ForgeDirection.UNKNOWN));
        assertEquals(Api.INSTANCE.getID(host.player), tile.getGridNode(ForgeDirection.UNKNOWN).getPlayerID());

        EncoderTile encoder = host.place(CallaTor.encoder, 1, 0);
        encoder.setGhost(4, new ItemStack(Host.ruby));
        tile.func_70299_a(0, host.starPattern());
        Host other = new Host();
        // Each tile is saved, written to bytes and read back with a size tracker of 1 << 20 into a
        // new instance of the same class. It is then set into the other Host's world at its own
        // field_145851_c, with y and z at 0 where both were placed; the block is copied from the
        // first world with flag 2.
        for (NetworkInventoryTile saved : new NetworkInventoryTile[] {tile, encoder}) {
            NBTTagCompound tag = new NBTTagCompound();
            saved.func_145841_b(tag);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CompressedStreamTools.func_74800_a(tag, new DataOutputStream(bytes));
            NetworkInventoryTile loaded = saved.getClass().newInstance();
            loaded.func_145839_a(CompressedStreamTools.func_152456_a(
                    new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), new NBTSizeTracker(1 << 20)));
            other.world.setBlock(loaded.field_145851_c, 0, 0, host.world.getBlock(loaded.field_145851_c, 0, 0), 2);
            other.world.setTileEntity(loaded.field_145851_c, 0, 0, loaded);
        }
        other.tick(1);
        AssemblerTile assembler = (AssemblerTile) other.world.func_147438_o(0, 0, 0);
        EncoderTile loaded = (EncoderTile) other.world.func_147438_o(1, 0, 0);
        // The reloaded assembler keeps the player's ID and its pattern, and the reloaded encoder
        // keeps its ruby ghost at slot 4.
        assertEquals(Api.INSTANCE.getID(host.player), assembler.getGridNode(ForgeDirection.UNKNOWN).getPlayerID());
        assertTrue(ItemStack.func_77989_b(tile.func_70301_a(0), assembler.func_70301_a(0)));
        assertSame(Host.ruby, loaded.func_70301_a(4).func_77973_b());

        // With BUILD denied, the encoder ignores a gem clicked into slot 5 and func_75140_a with
        // id 1 returns false, leaving the ruby at 4. On the next tick field_71070_bA is
        // field_71069_bz again, and opening the assembler ends the same way.
        Api.INSTANCE.grid.denied.add("Steve:BUILD");
        EncoderContainer encoding = (EncoderContainer) other.open(1);
        other.player.field_71071_by.setItemStack(new ItemStack(Host.gem));
        encoding.func_75144_a(5, 0, 0, other.player);
        assertNull(loaded.func_70301_a(5));
        assertFalse(encoding.func_75140_a(other.player, 1));
        assertSame(Host.ruby, loaded.func_70301_a(4).func_77973_b());
        other.tick(1);
        assertSame(other.player.field_71069_bz, other.player.field_71070_bA);
        other.open(0);
        other.tick(1);
        assertSame(other.player.field_71069_bz, other.player.field_71070_bA);
    }
}

/*
 * Checks what the client draws. The encoder screen lays out differently when the screen is below
 * 320 pixels high than when it is 320 or more. Both machines' meshes are checked vertex by vertex,
 * unpowered and then powered. The pattern renderer is checked to apply only in the assembler's
 * inventory view. The preview cache is checked for how long it keeps an output and for its reset
 * when the tag changes. After each test the screen height goes back to 240, so one test's height
 * cannot affect the next.
 */
package dev.callator.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.registry.RenderingRegistry;

import dev.callator.CallaTor;
import dev.callator.Host;
import dev.callator.pattern.PatternPreviewCache;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.After;
import org.junit.Test;

public class ScreenTest {
    private final Host host = new Host();
    private final Minecraft mc = Minecraft.func_71410_x();

    @After
    public void restoreTheScreenSize() {
        mc.height = 240;
    }

    private List<Integer> buttons(EncoderGui gui) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object button : gui.field_146292_n) ids.add(((GuiButton) button).field_146127_k);
        return ids;
    }

    private int y(EncoderGui gui, int slot) {
        // Hidden slots sit at y = -10000, so reading y tells whether a slot is shown.
        return ((Slot) gui.field_147002_h.field_75151_b.get(slot)).field_75221_f;
    }

    @Test
    public void encoderScreenIsCompactWithTabsBelow320AndFullFrom320() {
        mc.height = 319;
        host.place(CallaTor.encoder, 0, 0);
        host.open(0);
        EncoderGui gui = (EncoderGui) mc.field_71462_r;
        // Below 320 pixels the screen adds two tab buttons, ids 10 and 11, after the three action
        // buttons.
        assertEquals(asList(0, 2, 1, 10, 11), buttons(gui));
        assertEquals(228, gui.field_147000_g);
        assertEquals(18, y(gui, 0));
        assertEquals(-10000, y(gui, 84));
        assertEquals("Encode Pattern", ((MEIconButton) gui.field_146292_n.get(0)).tooltip());
        // Button index 4 is tab 11. Pressing it hides the grid and shows the player inventory.
        gui.func_146284_a((GuiButton) gui.field_146292_n.get(4));
        assertEquals(-10000, y(gui, 0));
        assertEquals(66, y(gui, 84));
        // Slot 119 is the last hotbar slot, 35 slots after 84. It sits at 66 plus 3 rows of 18
        // plus a 4-pixel gap, which is 66 + 58.
        assertEquals(66 + 58, y(gui, 119));
        // The active tab is disabled, so it cannot be pressed again.
        assertFalse(((GuiButton) gui.field_146292_n.get(4)).field_146124_l);
        mc.height = 320;
        // Reopening at 320 pixels rebuilds the layout: the tabs are gone, the screen is 288 high,
        // and the grid and inventory are both shown.
        mc.displayGuiScreen(gui);
        assertEquals(asList(0, 2, 1), buttons(gui));
        assertEquals(288, gui.field_147000_g);
        assertEquals(18, y(gui, 0));
        assertEquals(204, y(gui, 84));
    }

    @Test
    public void machinesRenderTheirMeshWithTheFrontPanelAndGlowOnlyWhenPowered() {
        // The encoder faces 5 (+x) and the assembler faces 2 (-z), as computed in MachineBlock.
        host.place(CallaTor.encoder, 0, 90);
        host.place(CallaTor.assembler, 1, 0);
        Tessellator tessellator = Tessellator.field_78398_a;
        for (boolean powered : new boolean[] {false, true}) {
            if (powered) host.tick(1);
            // The tessellator is restarted so each pass counts only its own vertices.
            tessellator.func_78382_b();
            assertTrue(RenderingRegistry.renderWorldBlock(host.world.client, 0, 0, 0, CallaTor.encoder));
            assertTrue(RenderingRegistry.renderWorldBlock(host.world.client, 1, 0, 0, CallaTor.assembler));
            List<double[]> vertices = tessellator.vertices;
            // Each machine draws 6 sides plus a front panel, which is 7 quads of 4 vertices, and 2
            // machines × 28 = 56.
            assertEquals(56, vertices.size());
            // Vertices 24 to 27 are the encoder's panel, the seventh quad. It sits 0.0002 past the
            // +x face.
            for (int i = 24; i < 28; i++) assertEquals(1.0002, vertices.get(i)[0], 1e-9);
            // Vertices 52 to 55 are the assembler's panel, just in front of its -z face.
            for (int i = 52; i < 56; i++) assertEquals(-0.0002, vertices.get(i)[2], 1e-9);
            int glowing = 0;
            // Counts the vertices whose ninth value equals 15728880.
            for (double[] vertex : vertices) if (vertex[8] == 15728880) glowing++;
            // Only the assembler's top glows, and only while powered.
            assertEquals(powered ? 4 : 0, glowing);
            // Vertices 32 to 35 are the assembler's second side, its top (side 1), which uses
            // material 3.
            for (int i = 32; i < 36; i++) assertEquals(powered ? 15728880 : 0x800080, vertices.get(i)[8], 0);
        }
    }

    @Test
    public void patternOutputIsDrawnOverTheIconInTheAssemblerScreenOnly() {
        ItemStack pattern = host.starPattern();
        host.place(CallaTor.assembler, 0, 0);
        host.place(CallaTor.encoder, 1, 0);
        host.open(0);
        assertNotNull(MinecraftForgeClient.getItemRenderer(pattern, ItemRenderType.INVENTORY));
        // Even with the assembler open, an encoded pattern gets a renderer only in the inventory
        // view, not when dropped.
        assertNull(MinecraftForgeClient.getItemRenderer(pattern, ItemRenderType.ENTITY));
        host.open(1);
        // With the encoder open, no renderer is returned.
        assertNull(MinecraftForgeClient.getItemRenderer(pattern, ItemRenderType.INVENTORY));
    }

    @Test
    public void previewCacheKeepsAnOutputForTwentyTicksUnlessTheTagChanges() {
        PatternPreviewCache cache = new PatternPreviewCache();
        ItemStack pattern = host.starPattern();
        // The output is computed at tick 100 and held by the cache.
        assertEquals(2, cache.output(pattern, host.world, 100).field_77994_a);
        Host.recipes().remove(Host.starRecipe);
        try {
            // Tick 119 is within 20 ticks of 100, so the cached two stars are still returned even
            // though the recipe is gone.
            assertEquals(2, cache.output(pattern, host.world, 119).field_77994_a);
            // At tick 120 the entry has expired, and the output is computed again; with no
            // matching recipe it is null.
            assertNull(cache.output(pattern, host.world, 120));
        } finally {
            // The recipe is put back at the front so later tests still find it, even if an assert
            // fails.
            Host.recipes().add(0, Host.starRecipe);
        }
        assertEquals(2, cache.output(pattern, host.world, 140).field_77994_a);
        pattern.func_77978_p().func_74775_l("Output").func_74768_a("Count", 3);
        // Changing the tag's Count means the cache no longer matches, so the output is computed
        // again; the altered tag matches no recipe output, which gives null.
        assertNull(cache.output(pattern, host.world, 141));
    }
}

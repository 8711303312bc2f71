package dev.callator.gui;

import dev.callator.pattern.PatternPreviewCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** Draws a pattern's output in place of its icon while shift is held or in the assembler GUI. */
public final class ExtremePatternRenderer implements IItemRenderer {
    /**
     * Output lookups go through this cache and are keyed on the world time, so per-frame calls do
     * not rebuild the preview each time.
     */
    private final PatternPreviewCache cache = new PatternPreviewCache();
    private final RenderItem delegate = new RenderItem();
    private boolean rendering;

    /**
     * Returns null when no world is loaded, which makes both hooks fall back to the normal icon.
     */
    private ItemStack output(ItemStack pattern) {
        Minecraft mc = Minecraft.func_71410_x();
        return mc.field_71441_e == null
                ? null
                : cache.output(pattern, mc.field_71441_e, mc.field_71441_e.func_82737_E());
    }

    /**
     * Takes over only inventory rendering, never inside the encoder GUI or while a preview is
     * already being drawn. It needs the assembler GUI or either shift key and a pattern that
     * resolves to an output.
     */
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        Minecraft mc = Minecraft.func_71410_x();
        return type == ItemRenderType.INVENTORY
                && !rendering
                && !(mc.field_71462_r instanceof EncoderGui)
                && (mc.field_71462_r instanceof AssemblerGui
                        || Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)
                        || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))
                && output(item) != null;
    }

    public boolean shouldUseRenderHelper(
            ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return false;
    }

    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        // The check is repeated here because the output can be gone by the time rendering happens.
        if (type != ItemRenderType.INVENTORY || rendering) return;
        ItemStack result = output(item);
        if (result == null) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Set before drawing the output stack so a nested render of a pattern returns false from
        // handleRenderType and uses the plain icon instead of recursing.
        rendering = true;
        GL11.glPushAttrib(GL11.GL_CURRENT_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_DEPTH_BUFFER_BIT
                | GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
        // The finally block restores GL attributes and clears the guard even if the delegate
        // throws, so the next item is not drawn with leaked state.
        try {
            RenderHelper.func_74520_c();
            delegate.func_82406_b(mc.field_71466_p, mc.func_110434_K(), result, 0, 0);
        } finally {
            GL11.glPopAttrib();
            rendering = false;
        }
    }
}

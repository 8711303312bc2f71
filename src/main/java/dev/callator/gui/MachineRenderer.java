/*
 * Draws machine blocks in the world and as inventory items from a list of mesh faces, each
 * textured by material and powered state. World rendering reads the metadata value as facing and
 * asks the tile entity whether it looks powered; inventory rendering uses facing 2, the powered
 * look and a fixed brightness between its own tessellator calls. Both go through draw, which emits
 * every body face with per-side shading and then a front panel quad nudged off the surface.
 */
package dev.callator.gui;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import dev.callator.block.MachineBlock;
import dev.callator.block.MachineMesh;
import dev.callator.tile.NetworkInventoryTile;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public final class MachineRenderer implements ISimpleBlockRenderingHandler {
    /**
     * Indexed by face side 0-5 (-Y, +Y, -Z, +Z, -X, +X); the same index selects SHADE and the
     * texture axes in draw.
     */
    private static final int[][] NORMALS = {
        {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}
    };

    /**
     * Per-side dimming: bottom 0.5, top 1.0, Z sides 0.8, X sides 0.6; skipped for inventory
     * drawing and for lit faces.
     */
    private static final float[] SHADE = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};

    @Override
    public int getRenderId() {
        return MachineBlock.renderId;
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId) {
        return true;
    }

    @Override
    public boolean renderWorldBlock(
            IBlockAccess world,
            int x,
            int y,
            int z,
            Block blockParam,
            int modelId,
            RenderBlocks renderer) {
        MachineBlock block = (MachineBlock) blockParam;
        // Only a NetworkInventoryTile reporting visual power makes the block powered; any other
        // tile, or none, renders unpowered.
        boolean powered =
                world.func_147438_o(x, y, z) instanceof NetworkInventoryTile
                        && ((NetworkInventoryTile) world.func_147438_o(x, y, z))
                                .isVisuallyPowered();
        draw(
                block,
                world.func_72805_g(x, y, z),
                powered,
                x,
                y,
                z,
                block.func_149677_c(world, x, y, z),
                false);
        return true;
    }

    @Override
    public void renderInventoryBlock(
            Block blockParam, int metadata, int modelId, RenderBlocks renderer) {
        GL11.glPushMatrix();
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
        Tessellator t = Tessellator.field_78398_a;
        try {
            t.func_78382_b();
            // The -0.5 translate above centres the unit cube on the origin for item display.
            draw((MachineBlock) blockParam, 2, true, 0, 0, 0, 15728880, true);
            t.func_78381_a();
        } finally {
            // Popping the matrix and resetting colour in finally keeps the caller's GL state even
            // if drawing throws.
            GL11.glPopMatrix();
            GL11.glColor4f(1, 1, 1, 1);
        }
    }

    private static void draw(
            MachineBlock block,
            int facing,
            boolean powered,
            int x,
            int y,
            int z,
            int brightness,
            boolean inventory) {
        Tessellator t = Tessellator.field_78398_a;
        for (MachineMesh.Face f :
                MachineMesh.faces(block.isAssembler(), facing)) {
            // Body faces of material 2 use material 1's surface, so surface 2 appears only on the
            // panel drawn below.
            int material = f.material == 2 ? 1 : f.material;
            IIcon icon = block.surface(material, powered);
            int[] n = NORMALS[f.side];
            t.func_78375_b(n[0], n[1], n[2]);
            // Powered material-3 faces ignore world light: fixed brightness and no side dimming.
            boolean lit = powered && material == 3;
            t.func_78380_c(lit ? 15728880 : brightness);
            float shade = inventory || lit ? 1F : SHADE[f.side];
            t.func_78386_a(shade, shade, shade);
            for (double[] p : f.vertices) {
                // Sides 0-3 take u from x and sides 4-5 from z; top and bottom take v from z,
                // other sides from 1 - y so textures stand upright, e.g. y=0.25 gives v=0.75,
                // scaled to 12 of the icon's 16 texels.
                double u = f.side < 4 ? p[0] : p[2];
                double v = f.side < 2 ? p[2] : 1 - p[1];
                t.func_78374_a(
                        x + p[0],
                        y + p[1],
                        z + p[2],
                        icon.func_94214_a(u * 16),
                        icon.func_94207_b(v * 16));
            }
        }
        MachineMesh.Face panel = MachineMesh.panel(block.isAssembler(), facing);
        IIcon icon =
                block.surface(2, powered);
        int[] n = NORMALS[panel.side];
        t.func_78375_b(n[0], n[1], n[2]);
        // A powered panel gets a fixed brightness and full colour; an unpowered one uses world
        // brightness dimmed to 0.65.
        t.func_78380_c(powered ? 0xD000D0 : brightness);
        float color = powered ? 1F : 0.65F;
        t.func_78386_a(color, color, color);
        // Only four vertices are read: 0-1 share one u edge of the icon and 2-3 the other, while 0
        // and 3 share one v edge, so the whole icon spans the quad.
        for (int i = 0; i < 4; i++) {
            double[] p = panel.vertices[i];
            // Offset slightly along the normal so the panel doesn't z-fight with the body.
            double o = 0.0002;
            t.func_78374_a(
                    x + p[0] + n[0] * o,
                    y + p[1] + n[1] * o,
                    z + p[2] + n[2] * o,
                    i < 2 ? icon.func_94209_e() : icon.func_94212_f(),
                    i == 0 || i == 3
                            ? icon.func_94210_h()
                            : icon.func_94206_g());
        }
        // Colour goes back to white so later tessellated geometry is not left dimmed.
        t.func_78386_a(1, 1, 1);
    }
}

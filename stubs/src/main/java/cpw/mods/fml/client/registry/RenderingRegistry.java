// Stand-in for FML's RenderingRegistry: render ids, block handlers, and the world render that uses them.
package cpw.mods.fml.client.registry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.world.IBlockAccess;

import java.util.LinkedHashMap;
import java.util.Map;

public class RenderingRegistry {
    public static final Map<Integer, ISimpleBlockRenderingHandler> handlers = new LinkedHashMap<Integer, ISimpleBlockRenderingHandler>();
    /** Minecraft's own render types end at 41. */
    private static int nextId = 42;

    public static int getNextAvailableRenderId() { return nextId++; }

    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        handlers.put(handler.getRenderId(), handler);
    }

    /** Renders a block in the world through the handler of its render type, as RenderBlocks does. */
    public static boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block) {
        ISimpleBlockRenderingHandler handler = handlers.get(block.func_149645_b());
        return handler != null && handler.renderWorldBlock(world, x, y, z, block, block.func_149645_b(), new RenderBlocks());
    }
}

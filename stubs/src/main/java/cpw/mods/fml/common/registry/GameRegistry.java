// Stand-in for FML's GameRegistry: items, blocks (each with its ItemBlock) and tile entities by name.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRegistry {
    public static final Map<String, Item> items = new LinkedHashMap<String, Item>();
    public static final Map<String, Block> blocks = new LinkedHashMap<String, Block>();

    public static void registerItem(Item item, String name) {
        Item.REGISTRY.add(item);
        // Kept under the bare name; FML prefixes the registering mod's id.
        items.put(name, item);
    }

    public static Block registerBlock(Block block, String name) {
        Block.REGISTRY.add(block);
        blocks.put(name, block);
        registerItem(new ItemBlock(block), name);
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> type, String id) {
        TileEntity.MAPPING.put(id, type);
    }
}

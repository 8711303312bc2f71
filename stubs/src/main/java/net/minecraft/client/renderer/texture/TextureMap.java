// Stand-in for Minecraft 1.7.10's TextureMap: hands out icons on a 16 x 16 atlas and notes missing textures.
package net.minecraft.client.renderer.texture;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.IIcon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextureMap implements IIconRegister {
    /** "blocks" or "items". */
    private final String folder;
    public final Map<String, IIcon> icons = new LinkedHashMap<String, IIcon>();
    /** Names whose texture file is not on the classpath. */
    public final List<String> missing = new ArrayList<String>();

    public TextureMap(String folder) {
        this.folder = folder;
    }

    /** Registers the icons of every block or every item, as the client does when it loads. */
    public void stitch() {
        if (folder.equals("blocks")) {
            for (Block block : Block.REGISTRY) block.func_149651_a(this);
        } else {
            for (Item item : Item.REGISTRY) if (!(item instanceof ItemBlock)) item.func_94581_a(this);
        }
    }

    @Override
    public IIcon func_94245_a(String name) {
        IIcon icon = icons.get(name);
        if (icon != null) return icon;
        String[] id = name.contains(":") ? name.split(":", 2) : new String[] {"minecraft", name};
        if (getClass().getClassLoader().getResource("assets/" + id[0] + "/textures/" + folder + "/" + id[1] + ".png") == null) {
            missing.add(name);
        }
        final int index = icons.size();
        icon = new IIcon() {
            @Override public float func_94209_e() { return index % 16 / 16F; }
            @Override public float func_94212_f() { return func_94209_e() + 1 / 16F; }
            @Override public float func_94214_a(double u) { return func_94209_e() + (float) u / 256F; }
            @Override public float func_94206_g() { return index / 16 / 16F; }
            @Override public float func_94210_h() { return func_94206_g() + 1 / 16F; }
            @Override public float func_94207_b(double v) { return func_94206_g() + (float) v / 256F; }
        };
        icons.put(name, icon);
        return icon;
    }
}

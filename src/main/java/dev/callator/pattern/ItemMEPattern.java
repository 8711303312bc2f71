/*
 * A base pattern item drawn in two render passes: AE2's pattern texture underneath and this item's
 * own texture on top. The encoded flag picks the unlocalized name, the texture name and the AE2
 * base icon.
 */
package dev.callator.pattern;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;

public class ItemMEPattern extends Item {

    private final boolean encoded;
    @SideOnly(Side.CLIENT)
    private IIcon overlay;

    public ItemMEPattern(boolean encoded) {
        this.encoded = encoded;
        func_77655_b("callator." + (encoded ? "encoded_pattern" : "blank_pattern"));
        func_111206_d("callator:" + (encoded ? "encoded_pattern" : "blank_pattern"));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a("appliedenergistics2:" + (encoded ? "ItemEncodedPattern" : "ItemMaterial.BlankPattern"));
        // The overlay uses the texture name set in the constructor, such as the encoded or blank
        // pattern texture.
        overlay = register.func_94245_a(func_111208_A());
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_77623_v() {
        return true;
    }

    @Override
    public int getRenderPasses(int metadata) {
        return 2;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77618_c(int damage, int pass) {
        // Pass 0 draws the AE2 base icon; every other pass draws the overlay.
        return pass == 0 ? field_77791_bV : overlay;
    }
}

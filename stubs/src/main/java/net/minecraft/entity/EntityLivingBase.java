// Stand-in for Minecraft 1.7.10's EntityLivingBase.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    protected EntityLivingBase(World world) {
        super(world);
    }

    /**
     * This returns null here, while in Minecraft this method is abstract.
     */
    public ItemStack func_70694_bm() { return null; }
}

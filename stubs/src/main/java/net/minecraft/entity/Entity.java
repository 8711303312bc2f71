// Stand-in for Minecraft 1.7.10's Entity: world, position, yaw, sneaking, death and Forge's entity data.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public boolean field_70128_L;
    public float field_70177_z;
    public double posX, posY, posZ;
    public boolean sneaking;
    private final NBTTagCompound entityData = new NBTTagCompound();

    protected Entity(World world) {
        field_70170_p = world;
    }

    public double func_70092_e(double x, double y, double z) {
        return (posX - x) * (posX - x) + (posY - y) * (posY - y) + (posZ - z) * (posZ - z);
    }

    /**
     * This reads a plain field; Minecraft keeps the sneaking flag in the entity's data watcher.
     */
    public boolean func_70093_af() { return sneaking; }
    public NBTTagCompound getEntityData() { return entityData; }
}

// Stand-in for AE2 rv3-beta-6's IGridNode.
package appeng.api.networking;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Declares fewer methods than AE2's IGridNode.
 */
public interface IGridNode {
    IGrid getGrid();
    boolean isActive();
    void updateState();
    void destroy();
    void setPlayerID(int id);
    int getPlayerID();
    void saveToNBT(String name, NBTTagCompound tag);
    void loadFromNBT(String name, NBTTagCompound tag);
}

// Stand-in for AE2 rv3-beta-6's IPlayerRegistry.
package appeng.api.features;

import net.minecraft.entity.player.EntityPlayer;

public interface IPlayerRegistry {
    int getID(EntityPlayer player);
}

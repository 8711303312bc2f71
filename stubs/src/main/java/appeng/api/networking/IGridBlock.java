// Stand-in for AE2 rv3-beta-6's IGridBlock.
package appeng.api.networking;

import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import java.util.EnumSet;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

public interface IGridBlock {
    double getIdlePowerUsage();
    EnumSet<GridFlags> getFlags();
    boolean isWorldAccessible();
    DimensionalCoord getLocation();
    AEColor getGridColor();
    void onGridNotification(GridNotification notification);
    void setNetworkStatus(IGrid grid, int channelsInUse);
    EnumSet<ForgeDirection> getConnectableSides();
    IGridHost getMachine();
    void gridChanged();
    ItemStack getMachineRepresentation();
}

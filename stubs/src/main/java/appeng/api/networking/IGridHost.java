// Stand-in for AE2 rv3-beta-6's IGridHost.
package appeng.api.networking;

import appeng.api.util.AECableType;

import net.minecraftforge.common.util.ForgeDirection;

public interface IGridHost {
    IGridNode getGridNode(ForgeDirection side);

    AECableType getCableConnectionType(ForgeDirection side);

    void securityBreak();
}

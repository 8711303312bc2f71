// Stand-in for AE2 rv3-beta-6's DimensionalCoord: a tile entity's position.
package appeng.api.util;

import net.minecraft.tileentity.TileEntity;

public class DimensionalCoord {
    public final int x;
    public final int y;
    public final int z;

    public DimensionalCoord(TileEntity tile) {
        x = tile.field_145851_c;
        y = tile.field_145848_d;
        z = tile.field_145849_e;
    }
}

// Stand-in for AE2 rv3-beta-6's IEnergyGrid.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGridCache;

public interface IEnergyGrid extends IGridCache {
    double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier);
}

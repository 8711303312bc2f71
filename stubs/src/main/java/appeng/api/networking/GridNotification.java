// Stand-in for AE2 rv3-beta-6's GridNotification.
package appeng.api.networking;

public enum GridNotification { Visible }

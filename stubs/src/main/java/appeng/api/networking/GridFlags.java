// Stand-in for AE2 rv3-beta-6's GridFlags.
package appeng.api.networking;

public enum GridFlags { REQUIRE_CHANNEL }

// Stand-in for AE2 rv3-beta-6's AEColor.
package appeng.api.util;

public enum AEColor { Transparent }

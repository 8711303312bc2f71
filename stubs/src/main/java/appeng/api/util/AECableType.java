// Stand-in for AE2 rv3-beta-6's AECableType.
package appeng.api.util;

public enum AECableType { NONE, GLASS, COVERED, SMART, DENSE }

// Stand-in for AE2 rv3-beta-6's Actionable.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }

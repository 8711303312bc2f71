// Stand-in for AE2 rv3-beta-6's PowerMultiplier (the stand-in converts nothing).
package appeng.api.config;

public enum PowerMultiplier { ONE, CONFIG }

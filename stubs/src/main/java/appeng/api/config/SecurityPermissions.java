// Stand-in for AE2 rv3-beta-6's SecurityPermissions.
package appeng.api.config;

public enum SecurityPermissions { INJECT, EXTRACT, CRAFT, BUILD, SECURITY }

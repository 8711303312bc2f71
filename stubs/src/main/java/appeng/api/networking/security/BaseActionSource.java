// Stand-in for AE2 rv3-beta-6's BaseActionSource.
package appeng.api.networking.security;

public class BaseActionSource {
}

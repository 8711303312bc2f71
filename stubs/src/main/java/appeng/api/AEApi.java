// Stand-in for AE2 rv3-beta-6's AEApi: hands out the stand-in API of appeng.core.Api.
package appeng.api;

public class AEApi {
    public static IAppEngApi instance() {
        return appeng.core.Api.INSTANCE;
    }
}

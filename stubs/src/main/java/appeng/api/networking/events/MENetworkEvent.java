// Stand-in for AE2 rv3-beta-6's MENetworkEvent.
package appeng.api.networking.events;

public class MENetworkEvent {
}

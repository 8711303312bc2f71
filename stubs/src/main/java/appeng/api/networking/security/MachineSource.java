// Stand-in for AE2 rv3-beta-6's MachineSource: an action done by a machine.
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public final IActionHost via;

    public MachineSource(IActionHost via) {
        this.via = via;
    }
}

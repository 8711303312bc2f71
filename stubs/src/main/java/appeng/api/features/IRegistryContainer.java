// Stand-in for AE2 rv3-beta-6's IRegistryContainer.
package appeng.api.features;

public interface IRegistryContainer {
    IPlayerRegistry players();
}

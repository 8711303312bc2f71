/*
 * FML reads these getters while loading. Only one transformer class name is returned, and every
 * other hook returns null or does nothing, so no extra container, setup step or access transformer
 * is added.
 */
package dev.callator.core;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

/** Coremod entry named in the jar manifest: installs FMCpuTransformer, which runs ExtremeCpuTransformer itself. */
public final class CallaTorPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // Uses the class name rather than a string literal, so renaming the class keeps this entry
        // correct.
        return new String[] {FMCpuTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}

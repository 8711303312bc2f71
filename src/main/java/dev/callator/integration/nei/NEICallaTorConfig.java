/*
 * Registers the encoder screen with NEI under two recipe-type identifiers, giving each an overlay
 * at offset zero and its own ExtremeOverlayHandler, and reports a fixed name and version string.
 */
package dev.callator.integration.nei;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;

import dev.callator.gui.EncoderGui;

public final class NEICallaTorConfig implements IConfigureNEI {

    @Override
    public void loadConfig() {
        for (String id : new String[]{"extreme", "extremeshapeless"}) {
            API.registerGuiOverlay(EncoderGui.class, id, 0, 0);
            API.registerGuiOverlayHandler(EncoderGui.class, new ExtremeOverlayHandler(), id);
        }
    }

    @Override
    public String getName() {
        return "Applied Avaritia 9x9";
    }

    @Override
    public String getVersion() {
        return "0.4.2-alpha";
    }
}

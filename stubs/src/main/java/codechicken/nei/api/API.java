// Stand-in for NEI's API: overlay handlers per GUI class and recipe id.
package codechicken.nei.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.inventory.GuiContainer;

public class API {
    /** "GUI class name/recipe id" keys. */
    public static final Set<String> overlays = new LinkedHashSet<String>();
    public static final Map<String, IOverlayHandler> overlayHandlers = new LinkedHashMap<String, IOverlayHandler>();

    public static void registerGuiOverlay(Class<? extends GuiContainer> gui, String id, int x, int y) {
        overlays.add(gui.getName() + "/" + id);
    }

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> gui, IOverlayHandler handler, String id) {
        overlayHandlers.put(gui.getName() + "/" + id, handler);
    }
}

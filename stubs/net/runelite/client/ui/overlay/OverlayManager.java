// Stand-in for the host's OverlayManager: the list of overlays currently shown.
package net.runelite.client.ui.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;

@Singleton
public class OverlayManager {
    /**
     * Insertion order here; the host sorts overlays by priority.
     */
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public boolean add(Overlay overlay) {
        if (overlay == null || overlays.contains(overlay)) {
            return false;
        }
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        return overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}

// Stand-in for the host's OverlayLayer: where in the drawing order an overlay is painted.
package net.runelite.client.ui.overlay;

public enum OverlayLayer {
    ABOVE_SCENE,
    UNDER_WIDGETS,
    ABOVE_WIDGETS,
    ALWAYS_ON_TOP
}

// Stand-in for the host's OverlayPosition: where on screen an overlay is placed.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    DYNAMIC,
    TOP_LEFT
}

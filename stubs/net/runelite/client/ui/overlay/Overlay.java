// Stand-in for the host's Overlay: something drawn over the game, with a layer and a position.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay {
    private OverlayLayer layer = OverlayLayer.UNDER_WIDGETS;
    private OverlayPosition position = OverlayPosition.TOP_LEFT;

    public abstract Dimension render(Graphics2D graphics);

    public OverlayLayer getLayer() {
        return layer;
    }

    public void setLayer(OverlayLayer layer) {
        this.layer = layer;
    }

    public OverlayPosition getPosition() {
        return position;
    }

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }
}

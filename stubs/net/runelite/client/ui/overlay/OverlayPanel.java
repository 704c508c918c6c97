// Stand-in for the host's OverlayPanel: an overlay that draws one panel, whose lines are filled anew each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay {
    protected final PanelComponent panelComponent = new PanelComponent();

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }

    // Draws the panel, then clears its children for the next frame.
    @Override
    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }
}

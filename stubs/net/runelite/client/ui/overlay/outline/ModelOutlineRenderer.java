// Stand-in for the host's ModelOutlineRenderer: outlining a model draws nothing here.
package net.runelite.client.ui.overlay.outline;

import java.awt.Color;
import javax.inject.Singleton;
import net.runelite.api.TileObject;

@Singleton
public class ModelOutlineRenderer {
    public ModelOutlineRenderer() {
    }

    public void drawOutline(TileObject tileObject, int outlineWidth, Color color, int feather) {
    }
}

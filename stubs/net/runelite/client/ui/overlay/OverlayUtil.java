// Stand-in for the host's OverlayUtil: draws a text with a dark shadow at a canvas point.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import net.runelite.api.Point;

public final class OverlayUtil {
    private OverlayUtil() {
    }

    public static void renderTextLocation(Graphics2D graphics, Point location, String text, Color color) {
        if (graphics == null || location == null || text == null || text.isEmpty()) {
            return;
        }
        graphics.setColor(Color.BLACK);
        graphics.drawString(text, location.getX() + 1, location.getY() + 1);
        graphics.setColor(color != null ? color : Color.WHITE);
        graphics.drawString(text, location.getX(), location.getY());
    }
}

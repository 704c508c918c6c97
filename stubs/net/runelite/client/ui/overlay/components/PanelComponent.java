// Stand-in for the host's PanelComponent: draws its children's texts as lines and keeps the lines of the last render.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle(4, 4, 4, 4);
    private volatile List<String> renderedLines = List.of();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public Rectangle getBorder() {
        return border;
    }

    // As in the host, the rectangle's x, y, width and height are the left, top, right and bottom padding.
    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public Dimension render(Graphics2D graphics) {
        List<String> lines = new ArrayList<>();
        for (LayoutableRenderableEntity child : children) {
            lines.add(String.valueOf(child.getText()));
        }
        renderedLines = List.copyOf(lines);

        FontMetrics metrics = graphics.getFontMetrics();
        int lineHeight = metrics.getHeight();
        int width = 0;
        int y = border.y;
        graphics.setColor(Color.WHITE);
        for (String line : lines) {
            y += lineHeight;
            graphics.drawString(line, border.x, y - metrics.getDescent());
            width = Math.max(width, metrics.stringWidth(line));
        }
        return new Dimension(border.x + width + border.width, y + border.height);
    }

    public List<String> getRenderedLines() {
        return renderedLines;
    }
}

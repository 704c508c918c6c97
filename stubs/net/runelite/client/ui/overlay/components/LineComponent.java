// Stand-in for the host's LineComponent: a panel line with a left and a right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public String getText() {
        return left + " " + right;
    }
}

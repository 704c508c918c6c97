// Stand-in for the host's TitleComponent: a panel's title line in one colour.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;
}

// Stand-in for the host's widget helpers: finds widgets in the world and tells whether one is shown.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets {
    private Widgets() {
    }

    public static Widget get(int group, int child) {
        return Static.getClient().getWidget(group, child);
    }

    public static boolean isVisible(Widget widget) {
        return widget != null && !widget.isHidden();
    }
}

// Stand-in for the host's mouse: clicks only go to the action log.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public final class Mouse {
    private Mouse() {
    }

    public static void click(int x, int y, boolean right) {
        Static.getClient().record((right ? "mouse right click " : "mouse click ") + x + ", " + y);
    }
}

// Stand-in for the host's dialog helpers: the "enter amount" prompt.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public final class Dialog {
    private Dialog() {
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().isEnterInputOpen();
    }

    public static void enterAmount(int amount) {
        Static.getClient().record("enter amount " + amount);
        Static.getClient().setEnterInputOpen(false);
    }
}

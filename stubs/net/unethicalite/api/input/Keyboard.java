// Stand-in for the host's keyboard: key presses only go to the action log.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public final class Keyboard {
    private Keyboard() {
    }

    public static void sendEnter() {
        Static.getClient().record("key enter");
    }
}

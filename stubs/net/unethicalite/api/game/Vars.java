// Stand-in for the host's Vars helpers: reads varbits and varps from the world.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars {
    private Vars() {
    }

    public static int getBit(int id) {
        return Static.getClient().getVarbitValue(id);
    }

    public static int getVarp(int id) {
        return Static.getClient().getVarpValue(id);
    }
}

// Stand-in for the host's reachability check: on the local player's plane and within 52 tiles of them.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public final class Reachable {
    private Reachable() {
    }

    public static boolean isInteractable(Locatable target) {
        return target != null
                && target.getWorldLocation() != null
                && Static.getClient().getLocalPlayer() != null
                && target.getWorldLocation().isInScene(Static.getClient());
    }
}

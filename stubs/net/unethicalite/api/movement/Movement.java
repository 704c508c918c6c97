// Stand-in for the host's movement helpers: walking puts the local player at the target right away; run toggle.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldPoint target) {
        Client client = Static.getClient();
        client.record("walk to " + target);
        // walking away closes the bank, as in the game
        client.setBankOpen(false);
        Player local = client.getLocalPlayer();
        if (local != null && target != null) {
            local.setWorldLocation(target);
        }
    }

    // Walks to the area's south-west tile.
    public static void walkTo(WorldArea area) {
        walkTo(area.toWorldPoint());
    }

    public static void walkTo(BankLocation bank) {
        walkTo(bank.getArea());
    }

    public static boolean shouldWalk() {
        Player local = Static.getClient().getLocalPlayer();
        return local == null || !local.isMoving();
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy() {
        return Static.getClient().getRunEnergy();
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        boolean enabled = !client.isRunEnabled();
        client.record("toggle run " + (enabled ? "on" : "off"));
        client.setRunEnabled(enabled);
    }
}

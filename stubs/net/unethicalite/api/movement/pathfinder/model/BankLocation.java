// Stand-in for the host's bank locations: some common banks, each an area of tiles next to its booths or chest.
package net.unethicalite.api.movement.pathfinder.model;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public enum BankLocation {
    GRAND_EXCHANGE_BANK(3161, 3486, 0, 8, 8),
    VARROCK_WEST_BANK(3180, 3436, 0, 5, 9),
    VARROCK_EAST_BANK(3250, 3421, 0, 8, 4),
    EDGEVILLE_BANK(3092, 3489, 0, 6, 6),
    DRAYNOR_BANK(3092, 3240, 0, 5, 7),
    FALADOR_EAST_BANK(3009, 3356, 0, 7, 3),
    FALADOR_WEST_BANK(2944, 3368, 0, 6, 4),
    CATHERBY_BANK(2806, 3438, 0, 7, 3),
    SEERS_VILLAGE_BANK(2721, 3488, 0, 10, 5),
    ARDOUGNE_NORTH_BANK(2613, 3331, 0, 9, 5),
    ARDOUGNE_SOUTH_BANK(2650, 3280, 0, 7, 7),
    HOSIDIUS_BANK(1747, 3596, 0, 5, 6),
    FARMING_GUILD_BANK(1246, 3755, 0, 5, 3),
    PORT_PHASMATYS_BANK(3686, 3463, 0, 7, 3),
    FOSSIL_ISLAND_BANK(3739, 3803, 0, 4, 4);

    private final WorldArea area;

    BankLocation(int x, int y, int plane, int width, int height) {
        this.area = new WorldArea(new WorldPoint(x, y, plane), width, height);
    }

    public WorldArea getArea() {
        return area;
    }

    // The bank whose area is closest to the local player (the first one when there is no player).
    public static BankLocation getNearestCommon() {
        Player local = Static.getClient().getLocalPlayer();
        WorldPoint from = local == null ? null : local.getWorldLocation();
        BankLocation nearest = null;
        int best = Integer.MAX_VALUE;
        for (BankLocation bank : values()) {
            int distance = from == null ? 0 : bank.distanceFrom(from);
            if (nearest == null || distance < best) {
                nearest = bank;
                best = distance;
            }
        }
        return nearest;
    }

    // Tiles from the point to the nearest tile of the area; another plane is as far as it gets.
    private int distanceFrom(WorldPoint point) {
        if (point.getPlane() != area.getPlane()) {
            return Integer.MAX_VALUE;
        }
        int dx = Math.max(0, Math.max(area.getX() - point.getX(), point.getX() - (area.getX() + area.getWidth() - 1)));
        int dy = Math.max(0, Math.max(area.getY() - point.getY(), point.getY() - (area.getY() + area.getHeight() - 1)));
        return Math.max(dx, dy);
    }
}

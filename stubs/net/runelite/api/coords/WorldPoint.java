// Stand-in for the host's WorldPoint: a tile in the game world (x, y, plane) with region id and distances.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Player;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }

    // Chebyshev distance in tiles; another plane (or no point) counts as unreachable far.
    public int distanceTo(WorldPoint other) {
        if (other == null || other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    // In the loaded scene: same plane as the local player and within 52 tiles of it.
    public boolean isInScene(Client client) {
        Player local = client == null ? null : client.getLocalPlayer();
        if (local == null || local.getWorldLocation() == null) {
            return false;
        }
        return distanceTo(local.getWorldLocation()) <= 52;
    }
}

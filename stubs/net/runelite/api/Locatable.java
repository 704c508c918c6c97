// Stand-in for the host's Locatable: anything with a world location, with tile distances.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return other == null ? Integer.MAX_VALUE : distanceTo(other.getWorldLocation());
    }

    default int distanceTo(WorldPoint point) {
        WorldPoint here = getWorldLocation();
        return here == null ? Integer.MAX_VALUE : here.distanceTo(point);
    }
}

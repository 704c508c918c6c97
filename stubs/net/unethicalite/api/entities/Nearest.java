// Stand-in helper for the entity look-ups: picks the match closest to the local player.
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

final class Nearest {
    private Nearest() {
    }

    static <T extends Locatable> T of(Collection<T> candidates, Predicate<? super T> filter) {
        Player local = Static.getClient().getLocalPlayer();
        WorldPoint from = local == null ? null : local.getWorldLocation();
        return candidates.stream()
                .filter(filter)
                .min(Comparator.comparingInt(candidate -> distance(from, candidate)))
                .orElse(null);
    }

    private static int distance(WorldPoint from, Locatable candidate) {
        WorldPoint to = candidate.getWorldLocation();
        if (from == null) {
            return 0;
        }
        return to == null ? Integer.MAX_VALUE : from.distanceTo(to);
    }
}

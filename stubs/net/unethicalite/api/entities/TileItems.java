// Stand-in for the host's ground item helpers: ground items of the world by id.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public final class TileItems {
    private TileItems() {
    }

    private static Predicate<TileItem> withId(int... ids) {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }

    public static List<TileItem> getAll(int... ids) {
        List<TileItem> result = new ArrayList<>();
        for (TileItem item : new ArrayList<>(Static.getClient().getGroundItems())) {
            if (withId(ids).test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static TileItem getNearest(int... ids) {
        return Nearest.of(new ArrayList<>(Static.getClient().getGroundItems()), withId(ids));
    }
}

// Stand-in for the host's object helpers: the nearest world object by name or by a test.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects {
    private TileObjects() {
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Nearest.of(new ArrayList<>(Static.getClient().getObjects()), filter);
    }
}

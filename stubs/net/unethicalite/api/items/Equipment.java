// Stand-in for the host's equipment helpers: looks up the items the player wears.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment {
    private Equipment() {
    }

    public static List<Item> getAll() {
        return new ArrayList<>(Static.getClient().getEquipment());
    }

    public static boolean contains(int... ids) {
        for (Item item : getAll()) {
            for (int id : ids) {
                if (item.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}

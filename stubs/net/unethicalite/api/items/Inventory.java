// Stand-in for the host's inventory helpers: looks up items in the world's inventory.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory {
    private static final int SIZE = 28;

    private Inventory() {
    }

    private static Predicate<Item> withId(int... ids) {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }

    private static Predicate<Item> withName(String... names) {
        return item -> Arrays.asList(names).contains(item.getName());
    }

    public static List<Item> getAll() {
        return new ArrayList<>(Static.getClient().getInventory());
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        List<Item> result = new ArrayList<>();
        for (Item item : getAll()) {
            if (filter.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static Item getFirst(int... ids) {
        return getFirst(withId(ids));
    }

    public static Item getFirst(String... names) {
        return getFirst(withName(names));
    }

    public static Item getFirst(Predicate<Item> filter) {
        for (Item item : getAll()) {
            if (filter.test(item)) {
                return item;
            }
        }
        return null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static int getCount(int... ids) {
        int count = 0;
        for (Item item : getAll(withId(ids))) {
            count += item.getQuantity();
        }
        return count;
    }

    public static boolean isFull() {
        return getAll().size() >= SIZE;
    }
}

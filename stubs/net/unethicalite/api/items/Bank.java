// Stand-in for the host's bank helpers: opens a nearby bank and moves items between bank and inventory.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class Bank {
    private static final int OPEN_DISTANCE = 16;

    public enum WithdrawMode {
        ITEM,
        NOTED,
        DEFAULT
    }

    private Bank() {
    }

    private static Predicate<Item> withId(int... ids) {
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }

    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }

    // Opens a bank booth or chest within 16 tiles of the local player.
    public static boolean open() {
        Client client = Static.getClient();
        if (client.isBankOpen()) {
            return true;
        }
        Player local = client.getLocalPlayer();
        if (local == null) {
            return false;
        }
        for (TileObject object : new ArrayList<>(client.getObjects())) {
            if (local.distanceTo(object) > OPEN_DISTANCE) {
                continue;
            }
            boolean bankNamed = object.getName() != null && object.getName().toLowerCase().contains("bank");
            if (object.hasAction("Bank"::equals)) {
                object.interact("Bank");
            } else if (bankNamed && object.hasAction("Use"::equals)) {
                object.interact("Use");
            } else {
                continue;
            }
            // The bank counts as open at once here, while in the game its interface only opens
            // after the player reaches the booth and the server answers.
            client.setBankOpen(true);
            return true;
        }
        return false;
    }

    public static boolean contains(int... ids) {
        return first(Static.getClient().getBank(), withId(ids)) != null;
    }

    // With stacks the quantities are summed, otherwise the matching bank slots are counted.
    public static int getCount(boolean stacks, int id) {
        int count = 0;
        for (Item item : new ArrayList<>(Static.getClient().getBank())) {
            if (item.getId() == id) {
                count += stacks ? item.getQuantity() : 1;
            }
        }
        return count;
    }

    public static void withdraw(int id, int amount, WithdrawMode mode) {
        withdraw(withId(id), amount, mode);
    }

    /**
     * The mode is never read here, so items never come out noted, unlike the host, where NOTED
     * withdraws the noted form.
     */
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode) {
        if (!isOpen()) {
            return;
        }
        Client client = Static.getClient();
        Item item = first(client.getBank(), filter);
        if (item != null) {
            move(client.getBank(), client.getInventory(), item, amount, "withdraw");
        }
    }

    public static void withdrawAll(int id, WithdrawMode mode) {
        withdrawAll(withId(id), mode);
    }

    public static void withdrawAll(Predicate<Item> filter, WithdrawMode mode) {
        withdraw(filter, Integer.MAX_VALUE, mode);
    }

    public static void depositAll(int... ids) {
        depositAll(withId(ids));
    }

    public static void depositAll(String... names) {
        depositAll(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static void depositAll(Predicate<Item> filter) {
        if (!isOpen()) {
            return;
        }
        Client client = Static.getClient();
        for (Item item : new ArrayList<>(client.getInventory())) {
            if (filter.test(item)) {
                move(client.getInventory(), client.getBank(), item, item.getQuantity(), "deposit");
            }
        }
    }

    private static Item first(List<Item> items, Predicate<Item> filter) {
        for (Item item : new ArrayList<>(items)) {
            if (item.getQuantity() > 0 && filter.test(item)) {
                return item;
            }
        }
        return null;
    }

    // Moves up to amount of the stack into the other list, adding to a stack of the same id there.
    private static void move(List<Item> from, List<Item> to, Item item, int amount, String verb) {
        int moved = Math.min(amount, item.getQuantity());
        if (moved <= 0) {
            return;
        }
        int left = item.getQuantity() - moved;
        Item target = first(to, other -> other.getId() == item.getId());
        if (left == 0) {
            from.remove(item);
        } else {
            item.setQuantity(left);
        }
        // Non-stackable items are merged into one stack here, whereas in the game each unnoted
        // non-stackable item fills its own inventory slot.
        if (target != null) {
            target.setQuantity(target.getQuantity() + moved);
        } else if (left == 0) {
            to.add(item);
        } else {
            to.add(new Item(item.getId(), item.getName(), moved, item.isStackable(),
                    item.getActions().toArray(new String[0])));
        }
        Static.getClient().record("bank " + verb + " " + item + " x" + moved);
    }
}

// Stand-in for the host's Item: an item stack in the inventory, bank or equipment; actions are recorded.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private volatile int quantity;
    private final boolean stackable;
    private final List<String> actions;

    public Item(int id, String name, int quantity) {
        this(id, name, quantity, false);
    }

    public Item(int id, String name, int quantity, boolean stackable, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.stackable = stackable;
        this.actions = List.of(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isStackable() {
        return stackable;
    }

    public List<String> getActions() {
        return actions;
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    /**
     * Interacting here only adds a line to the client's action log, and no menu action reaches a
     * game, unlike a real item interaction.
     */
    public void interact(String action) {
        Static.getClient().record("interact " + this + ": " + action);
    }

    public void useOn(Item target) {
        recordUse(target);
    }

    public void useOn(TileObject target) {
        recordUse(target);
    }

    public void useOn(NPC target) {
        recordUse(target);
    }

    private void recordUse(Object target) {
        if (target != null) {
            Static.getClient().record("use " + this + " on " + target);
        }
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}

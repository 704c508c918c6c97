// Stand-in for the host's ItemContainer: a plain handle for one container (inventory, equipment, bank).
package net.runelite.api;

/**
 * Holds no items, unlike RuneLite's container, which lists them.
 */
public class ItemContainer {
    private final int id;

    public ItemContainer(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

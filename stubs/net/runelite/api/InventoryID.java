// Stand-in for the host's InventoryID: the item containers the plug-in reads, with the game's container ids.
package net.runelite.api;

public enum InventoryID {
    INVENTORY(93),
    EQUIPMENT(94),
    BANK(95);

    private final int id;

    InventoryID(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

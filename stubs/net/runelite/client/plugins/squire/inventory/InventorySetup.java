// Stand-in for the host's inventory setup: the item id wanted in each inventory slot (-1 for an empty slot).
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup {
    private final int[] ids;

    public InventorySetup(int... ids) {
        this.ids = ids.clone();
    }

    public int[] getIds() {
        return ids.clone();
    }
}

// Stand-in for the host's TileItem: an item lying on the ground; interacting records the action.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem implements Locatable {
    private final int id;
    private final String name;
    private final int quantity;
    private final WorldPoint worldLocation;

    public TileItem(int id, String name, int quantity, WorldPoint location) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.worldLocation = location;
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

    @Override
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    /**
     * This only logs the action in the client, and no game interaction is sent.
     */
    public void interact(String action) {
        Static.getClient().record("interact " + this + ": " + action);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}

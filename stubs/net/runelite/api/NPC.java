// Stand-in for the host's NPC: a plain NPC in the in-memory world; interacting records the action.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public NPC(int id, String name, WorldPoint location) {
        this.id = id;
        this.name = name;
        this.worldLocation = location;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

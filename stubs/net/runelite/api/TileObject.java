// Stand-in for the host's TileObject: a game object on a tile with its menu actions; interacting records the action.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = location;
        this.actions = List.of(actions);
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

    public List<String> getActions() {
        return actions;
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String action) {
        Static.getClient().record("interact " + this + ": " + action);
    }

    // Uses the first action the filter accepts; does nothing when none does.
    public void interact(Predicate<String> filter) {
        actions.stream().filter(filter).findFirst().ifPresent(this::interact);
    }

    public void interact(int index) {
        interact(index >= 0 && index < actions.size() ? actions.get(index) : "#" + index);
    }

    // A plain projection: the tile's place inside its 64x64 region, spread over the 765x503 canvas.
    public Point getCanvasLocation() {
        if (worldLocation == null) {
            return null;
        }
        return new Point((worldLocation.getX() & 63) * 12, (63 - (worldLocation.getY() & 63)) * 8);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}

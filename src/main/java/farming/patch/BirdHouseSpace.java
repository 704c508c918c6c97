package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

/**
 * The four bird house spaces on Fossil Island, in the order a run visits them: the varp that holds
 * each one's state, its object and where it stands.
 */
@Getter
@RequiredArgsConstructor
public enum BirdHouseSpace {
    /**
     * A run goes through values() in order, so declared order is visit order. The varp also keys
     * the profile record "birdhouse.<varp>".
     */
    MEADOW_NORTH("Mushroom Meadow (North)", 1626, 30565, new WorldPoint(3677, 3882, 0)),
    MEADOW_SOUTH("Mushroom Meadow (South)", 1627, 30566, new WorldPoint(3679, 3815, 0)),
    VALLEY_NORTH("Verdant Valley (Northeast)", 1628, 30567, new WorldPoint(3768, 3761, 0)),
    VALLEY_SOUTH("Verdant Valley (Southwest)", 1629, 30568, new WorldPoint(3763, 3755, 0));

    private final String name;
    private final int varp;
    private final int objectId;
    private final WorldPoint location;
}

/*
 * Groups a named set of farming patches under one numeric region id and links each patch back to
 * its region when constructed. Membership is checked two ways: isInRegion compares the local
 * player's region id, while containsPoint lets subclasses narrow the area by coordinates.
 */
package farming.patch;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class FarmingRegion {
    private final String name;
    private final int regionId;
    private final boolean members;
    private final FarmingPatch[] patches;

    public int getRegionId() { return regionId; }
    public FarmingPatch[] getPatches()
    {
        return patches;
    }

    // Returns the first compost bin of the region
    public FarmingPatch getCompostBin() {
        for (FarmingPatch patch: patches) {
            if (patch.getImplementation() == PlantType.COMPOST || patch.getImplementation() == PlantType.GIANT_COMPOST) {
                return patch;
            }
        }

        return null;
    }
    public String getName() { return name; }
    public boolean isMembers() { return members; }
    /**
     * Builds a new list of each patch's secondary id, in array order, keeping duplicates.
     */
    public List<Integer> getPatchIds()
    {
        List<Integer> targets = new ArrayList<>();
        for (FarmingPatch patch : patches)
        {
            targets.add(patch.getSecondaryId());
        }
        return targets;
    }

    FarmingRegion(String name, int regionId, boolean members, FarmingPatch... patches) {
        this.name = name;
        this.regionId = regionId;
        this.members = members;
        this.patches = patches;

        // Runs before any subclass constructor body, so patches see this region before subclass
        // fields are set.
        for (FarmingPatch patch: patches) {
            patch.setRegion(this);
        }
    }

    // By default, every point is assumed to be part of the region. Subclasses can narrow this down
    public boolean containsPoint(WorldPoint point) { return true; }

    /**
     * Checks only the region id of the player's tile and never consults containsPoint.
     */
    public boolean isInRegion(Client client) {
        return client.getLocalPlayer().getWorldLocation().getRegionID() == regionId;
    }

    @Override
    public String toString() {
        return name;
    }
}

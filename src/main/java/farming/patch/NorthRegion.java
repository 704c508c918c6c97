/*
 * Farming region that keeps only points with y of at least 3272, on any plane.
 */
package farming.patch;

import net.runelite.api.coords.WorldPoint;

class NorthRegion extends FarmingRegion {
    final PatchRegistry owner;
    NorthRegion(PatchRegistry owner, String name, int regionId, boolean members, FarmingPatch... patches) {
        super(name, regionId, members, patches);
        this.owner = owner;
    }

    @Override
    public boolean containsPoint(WorldPoint point) {
        return point.getY() >= 3272;
    }
}

/*
 * Farming region that keeps only points with y below 3272, the complement of NorthRegion's cut.
 */
package farming.patch;

import net.runelite.api.coords.WorldPoint;

class SouthRegion extends FarmingRegion {
    final PatchRegistry owner;
    SouthRegion(PatchRegistry owner, String name, int regionId, boolean members, FarmingPatch... patches) {
        super(name, regionId, members, patches);
        this.owner = owner;
    }

    @Override
    public boolean containsPoint(WorldPoint point) {
        return point.getY() < 3272;
    }
}

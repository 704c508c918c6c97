/*
 * Farming region that rejects points with x below 2840 and y of at least 3440 unless they are on
 * plane 1. For example, (2830, 3450, 0) is out, while every other point is in on any plane.
 */
package farming.patch;

import net.runelite.api.coords.WorldPoint;

class PlaneBoundedRegion extends FarmingRegion {
    final PatchRegistry owner;
    PlaneBoundedRegion(PatchRegistry owner, String name, int regionId, boolean members, FarmingPatch... patches) {
        super(name, regionId, members, patches);
        this.owner = owner;
    }

    @Override
    public boolean containsPoint(WorldPoint point) {
        // The corner area counts only on plane 1
        return !(point.getX() < 2840 && point.getY() >= 3440 && point.getPlane() != 1);
    }
}

package farming.patch;

import net.runelite.api.coords.WorldPoint;

class BoundedRegion extends FarmingRegion {
    final PatchRegistry owner;
    BoundedRegion(PatchRegistry owner, String name, int regionId, boolean members, FarmingPatch... patches) {
        super(name, regionId, members, patches);
        this.owner = owner;
    }

    @Override
    public boolean containsPoint(WorldPoint point) {
        // Inside this box only a small strip on the ground plane counts; everything outside the box is accepted
        if (point.getX() >= 2816 && point.getY() < 3456) {
            return point.getX() < 2840 && point.getY() >= 3440 && point.getPlane() == 0;
        }
        return true;
    }
}

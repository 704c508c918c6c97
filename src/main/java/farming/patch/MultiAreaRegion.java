/*
 * Narrows a farming region by coordinates, rejecting small fixed spots outright and keeping
 * everything else only on plane 0.
 */
package farming.patch;

import net.runelite.api.coords.WorldPoint;

class MultiAreaRegion extends FarmingRegion {
    final PatchRegistry owner;
    MultiAreaRegion(PatchRegistry owner, String name, int regionId, boolean members, FarmingPatch... patches) {
        super(name, regionId, members, patches);
        this.owner = owner;
    }

    @Override
    public boolean containsPoint(WorldPoint point) {
        // A few small spots are excluded; elsewhere only the ground plane counts
        if (point.getX() == 3753 && point.getY() >= 3868 && point.getY() <= 3870) {
            return false;
        }
        // For example, (3728, 3831) fails every test here and returns false, while (3728, 3833)
        // passes on y and needs plane 0.
        if (point.getX() != 3729 && point.getX() != 3728 && point.getX() != 3747 && point.getX() != 3746
                || point.getY() > 3832 || point.getY() < 3830) {
            return point.getPlane() == 0;
        }
        return false;
    }
}

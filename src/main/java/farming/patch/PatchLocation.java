package farming.patch;

import net.runelite.api.coords.WorldPoint;

// The places a herb run visits, in run order. Each one is keyed by the map region of its patches and
// carries a tile beside the herb patch (or the vines / seaweed) plus the distance that counts as "there".
public enum PatchLocation {
    /**
     * The radius is in tiles around the given point. Most places use 20, the Farming Guild 25 and
     * the underwater patches 15.
     */
    FALADOR(12083, new WorldPoint(3057, 3311, 0), 20),
    CATHERBY(11062, new WorldPoint(2815, 3464, 0), 20),
    ARDOUGNE(10548, new WorldPoint(2672, 3375, 0), 20),
    MORYTANIA(14391, new WorldPoint(3605, 3528, 0), 20),
    HOSIDIUS(6967, new WorldPoint(1739, 3552, 0), 20),
    TROLL_STRONGHOLD(11321, new WorldPoint(2827, 3693, 0), 20),
    WEISS(11325, new WorldPoint(2849, 3933, 0), 20),
    HARMONY(15148, new WorldPoint(3790, 2839, 0), 20),
    FARMING_GUILD(4922, new WorldPoint(1238, 3728, 0), 25),
    CIVITAS(6192, new WorldPoint(1583, 3094, 0), 20),
    GRAPE_VINE_KOUREND(7223, new WorldPoint(1804, 3555, 0), 20),
    // The underwater patches are on plane 1.
    FOSSIL_ISLAND_UNDERWATER(15008, new WorldPoint(3733, 10270, 1), 15);

    private final int regionId;
    private final WorldPoint location;
    private final int radius;

    PatchLocation(int regionId, WorldPoint location, int radius) {
        this.regionId = regionId;
        this.location = location;
        this.radius = radius;
    }

    public int getRegionId() {
        return regionId;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public int getRadius() {
        return radius;
    }

    // The locations in the order a run visits them.
    public static PatchLocation[] all() {
        // values() returns a fresh array on each call, so callers may change it freely.
        return values();
    }

    // The location whose patches lie in the given map region, or null.
    public static PatchLocation fromRegion(int regionId) {
        // Region ids are distinct, so at most one location matches. Any other region gives null.
        for (PatchLocation location : values()) {
            if (location.regionId == regionId) {
                return location;
            }
        }
        return null;
    }
}

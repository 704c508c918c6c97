/*
 * Builds a fixed table of farming regions and their patches when constructed, and indexes it three
 * ways: by map region id, by patch group and by herb-run location. Each add call files a region
 * under its own id and any extra ids, puts each patch into the set for the group its
 * implementation reports, and records the region for the PatchLocation that its own id maps to.
 * The constructor ends by checking that every PatchLocation got a region. getRegionsAt narrows the
 * regions filed under a point's region id to those whose containsPoint accepts it.
 */
package farming.patch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;

// Every farming region the plug-in knows, with its patches, looked up by map region id.
@Singleton
public class PatchRegistry {
    // Farming varbits: the same five ids report different patches depending on the loaded region.
    private static final int VARBIT_A = 4771;
    private static final int VARBIT_B = 4772;
    private static final int VARBIT_C = 4773;
    private static final int VARBIT_D = 4774;
    private static final int VARBIT_E = 4775;
    private static final int VARBIT_F = 7904;
    private static final int VARBIT_H = 7906;
    private static final int VARBIT_K = 7909;
    private static final int VARBIT_N = 7912;
    // The twelve Hosidius vinery patches use 4953 to 4964.
    private static final int VARBIT_FIRST_GRAPE = 4953;

    // Gardeners, matched against the head model shown in their dialog.
    private static final int ELSTAN = 2663;
    private static final int DANTAERA = 2664;
    private static final int KRAGEN = 2665;
    private static final int LYRA = 2666;
    private static final int ELLENA = 2670;
    private static final int FRIZZY_SKERNIP = 2684;
    private static final int LAMMY_LANGLE = 6814;
    private static final int MARISI = 6921;
    private static final int SQUIRREL_EAST = 7754;
    private static final int SQUIRREL_MIDDLE = 7755;
    private static final int SQUIRREL_WEST = 7756;
    private static final int MERNIA = 7758;
    private static final int NIKKIE = 8533;
    private static final int ALAN = 8535;
    private static final int LATLINK_FASTBELL = 8537;
    private static final int HARMINIA = 12766;

    /**
     * Region id to every region whose varbits the game may send while the player is in that map
     * region. One id can list several regions: 12083 lists both Falador and Port Sarim.
     */
    private final Map<Integer, List<FarmingRegion>> byRegionId = new HashMap<>();
    /**
     * LinkedHashSet keeps patches in the order add met them, so the order of the add calls below
     * decides the order within each group.
     */
    private final Map<PatchGroup, Set<FarmingPatch>> groups = new EnumMap<>(PatchGroup.class);
    /**
     * Only regions whose own id PatchLocation.fromRegion recognises land here; the extra ids
     * passed to add play no part in this map.
     */
    private final Map<PatchLocation, FarmingRegion> regionMap = new EnumMap<>(PatchLocation.class);
    /**
     * Assigned before it is passed to add, so the object getCurrentRegion returns is the same one
     * filed under its region ids.
     */
    private final FarmingRegion farmingGuild;

    @Inject
    public PatchRegistry() {
        add(new NorthRegion(this, "Falador", 12083, false,
                new FarmingPatch("North West", VARBIT_A, PlantType.ALLOTMENT, ELSTAN),
                new FarmingPatch("South East", VARBIT_B, PlantType.ALLOTMENT, ELSTAN),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST)));

        // The spirit tree's varbit also arrives in the southern part of the Falador farm region.
        add(new SouthRegion(this, "Port Sarim", 12082, false,
                new FarmingPatch("", VARBIT_A, PlantType.SPIRIT_TREE, FRIZZY_SKERNIP)),
                12083);

        // Catherby is also filed under 11317, which has its own fruit-tree region below. A point
        // in 11317 can therefore yield both regions from getRegionsAt, subject to each region's
        // containsPoint.
        add(new BoundedRegion(this, "Catherby", 11062, false,
                new FarmingPatch("North", VARBIT_A, PlantType.ALLOTMENT, DANTAERA),
                new FarmingPatch("South", VARBIT_B, PlantType.ALLOTMENT, DANTAERA),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST)),
                11061, 11318, 11317);

        add(new PlaneBoundedRegion(this, "Catherby", 11317, false,
                new FarmingPatch("", VARBIT_A, PlantType.FRUIT_TREE, ELLENA)));

        // The three hardwood patches are filed under eight further ids besides 14651, so their
        // varbits are read across the whole listed area.
        add(new MultiAreaRegion(this, "Fossil Island", 14651, false,
                new FarmingPatch("East", VARBIT_A, PlantType.HARDWOOD_TREE, SQUIRREL_EAST),
                new FarmingPatch("Middle", VARBIT_B, PlantType.HARDWOOD_TREE, SQUIRREL_MIDDLE),
                new FarmingPatch("West", VARBIT_C, PlantType.HARDWOOD_TREE, SQUIRREL_WEST)),
                14907, 14908, 15164, 14652, 14906, 14650, 15162, 15163);

        add(new FarmingRegion("Ardougne", 10548, false,
                new FarmingPatch("North", VARBIT_A, PlantType.ALLOTMENT, KRAGEN),
                new FarmingPatch("South", VARBIT_B, PlantType.ALLOTMENT, KRAGEN),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST)));

        add(new FarmingRegion("Morytania", 14391, false,
                new FarmingPatch("North West", VARBIT_A, PlantType.ALLOTMENT, LYRA),
                new FarmingPatch("South East", VARBIT_B, PlantType.ALLOTMENT, LYRA),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST)),
                14390);

        // Besides the five shared ids, Kourend reports its spirit tree on VARBIT_F.
        add(new FarmingRegion("Kourend", 6967, false,
                new FarmingPatch("North East", VARBIT_A, PlantType.ALLOTMENT, MARISI),
                new FarmingPatch("South West", VARBIT_B, PlantType.ALLOTMENT, MARISI),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST),
                new FarmingPatch("", VARBIT_F, PlantType.SPIRIT_TREE, LAMMY_LANGLE)),
                6711);

        // A second Kourend region on 7223 holds only the twelve vinery patches, whose varbits lie
        // apart from the shared five.
        add(new FarmingRegion("Kourend", 7223, false, grapeVines()));

        add(new FarmingRegion("Troll Stronghold", 11321, true,
                new FarmingPatch("", VARBIT_A, PlantType.HERB)));

        add(new FarmingRegion("Weiss", 11325, false,
                new FarmingPatch("", VARBIT_A, PlantType.HERB)));

        add(new FarmingRegion("Harmony", 15148, false,
                new FarmingPatch("", VARBIT_A, PlantType.ALLOTMENT),
                new FarmingPatch("", VARBIT_B, PlantType.HERB)));

        // The guild's trees, cactus, anima, celastrus and redwood patches are not tracked here.
        farmingGuild = new FarmingRegion("Farming Guild", 4922, true,
                new FarmingPatch("", VARBIT_E, PlantType.HERB),
                new FarmingPatch("", VARBIT_B, PlantType.BUSH, ALAN),
                new FarmingPatch("", VARBIT_H, PlantType.FLOWER),
                new FarmingPatch("North", VARBIT_C, PlantType.ALLOTMENT, ALAN),
                new FarmingPatch("South", VARBIT_D, PlantType.ALLOTMENT, ALAN),
                new FarmingPatch("", VARBIT_N, PlantType.GIANT_COMPOST),
                new FarmingPatch("", VARBIT_A, PlantType.SPIRIT_TREE, LATLINK_FASTBELL),
                new FarmingPatch("", VARBIT_K, PlantType.FRUIT_TREE, NIKKIE));
        // The guild is filed under 4922 and eight neighbouring ids.
        add(farmingGuild, 5177, 5178, 5179, 4921, 4923, 4665, 4666, 4667);

        add(new FarmingRegion("Civitas illa Fortis", 6192, false,
                new FarmingPatch("North", VARBIT_A, PlantType.ALLOTMENT, HARMINIA),
                new FarmingPatch("South", VARBIT_B, PlantType.ALLOTMENT, HARMINIA),
                new FarmingPatch("", VARBIT_C, PlantType.FLOWER),
                new FarmingPatch("", VARBIT_D, PlantType.HERB),
                new FarmingPatch("", VARBIT_E, PlantType.COMPOST)),
                6447, 6448, 6449, 6191, 6193);

        add(new FarmingRegion("Seaweed", 15008, false,
                new FarmingPatch("North", VARBIT_A, PlantType.SEAWEED, MERNIA),
                new FarmingPatch("South", VARBIT_B, PlantType.SEAWEED, MERNIA)));

        // Construction fails if any PatchLocation has no region, so getRegionMap covers every
        // location. A new PatchLocation needs a region here whose own id fromRegion maps to it.
        for (PatchLocation location : PatchLocation.values()) {
            if (!regionMap.containsKey(location)) {
                throw new IllegalStateException("No farming region for " + location);
            }
        }
    }

    // East 1 to 6, then West 1 to 6, on consecutive varbits.
    private static FarmingPatch[] grapeVines() {
        FarmingPatch[] vines = new FarmingPatch[12];
        for (int i = 0; i < vines.length; i++) {
            // Example: i = 7 gives "West " + (7 % 6 + 1) = "West 2", and its varbit is 4953 + 7 =
            // 4960.
            String name = (i < 6 ? "East " : "West ") + (i % 6 + 1);
            vines[i] = new FarmingPatch(name, VARBIT_FIRST_GRAPE + i, PlantType.GRAPES);
        }
        return vines;
    }

    private void add(FarmingRegion region, int... extraRegionIds) {
        // The own id is filed before the extras, and each list keeps regions in the order they
        // were added.
        byRegionId.computeIfAbsent(region.getRegionId(), id -> new ArrayList<>()).add(region);
        for (int id : extraRegionIds) {
            byRegionId.computeIfAbsent(id, key -> new ArrayList<>()).add(region);
        }

        for (FarmingPatch patch : region.getPatches()) {
            // The set is created with the first patch of its group, so a group with no patches has
            // no key at all.
            groups.computeIfAbsent(patch.getImplementation().getPatchGroup(), group -> new LinkedHashSet<>())
                    .add(patch);
        }

        // Only the region's own id is looked up; an id with no location leaves regionMap
        // untouched.
        PatchLocation location = PatchLocation.fromRegion(region.getRegionId());
        if (location != null) {
            regionMap.put(location, region);
        }
    }

    // Every known patch, grouped by the time-tracking tab of its plant type.
    public Map<PatchGroup, Set<FarmingPatch>> getGroups() {
        // A read-only view: callers cannot add or remove groups through it.
        return Collections.unmodifiableMap(groups);
    }

    // The region behind each herb-run location; every location has one.
    public Map<PatchLocation, FarmingRegion> getRegionMap() {
        return Collections.unmodifiableMap(regionMap);
    }

    // The regions whose varbits the game sends at this point.
    public Collection<FarmingRegion> getRegionsAt(WorldPoint point) {
        // A LinkedHashSet keeps the listed order and drops a region that is listed twice under the
        // same id.
        Set<FarmingRegion> result = new LinkedHashSet<>();
        // getOrDefault turns an unlisted region id into an empty result rather than a null list.
        for (FarmingRegion region : byRegionId.getOrDefault(point.getRegionID(), Collections.emptyList())) {
            if (region.containsPoint(point)) {
                result.add(region);
            }
        }
        return result;
    }

    // The Farming Guild region, which holds the farming contract's patches.
    public FarmingRegion getCurrentRegion() {
        // Returns the same Farming Guild region whatever the player's location.
        return farmingGuild;
    }
}

package farming.patch;

import gg.normetro.farmer.BirdhouseType;
import gg.normetro.farmer.SquireFarmerConfig;

import java.time.Instant;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

/**
 * The bird house run: what each of the four Fossil Island spaces holds, read from their varps while
 * in their regions and kept in the RuneScape profile as RuneLite's bird house tracker does, and the
 * space the run works on next.
 */
@Singleton
public class BirdhouseBankState {
    static final Set<Integer> FOSSIL_ISLAND_REGIONS = Set.of(14650, 14651, 14652, 14906, 14907, 15162, 15163);
    /**
     * 50 minutes is 3000 seconds.
     */
    static final long BIRD_HOUSE_SECONDS = 50 * 60;
    private static final String CONFIG_KEY_PREFIX = "birdhouse.";

    private final Client client;
    private final ConfigManager configManager;
    private final SquireFarmerConfig config;
    /**
     * A space with no entry reads as UNKNOWN.
     */
    private final Map<BirdHouseSpace, BirdHouseData> spaces = new EnumMap<>(BirdHouseSpace.class);
    /**
     * Only for this run. reset clears it, and a space leaves it as soon as its varp changes.
     */
    private final Set<BirdHouseSpace> seededSpaces = EnumSet.noneOf(BirdHouseSpace.class);
    private GroupState status = GroupState.UNKNOWN;

    @Inject
    BirdhouseBankState(Client client, ConfigManager configManager, SquireFarmerConfig config) {
        this.client = client;
        this.configManager = configManager;
        this.config = config;
    }

    /**
     * Forgets the run and reloads the spaces stored in the RuneScape profile.
     */
    public void reset() {
        spaces.clear();
        seededSpaces.clear();
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            String record = configManager.getRSProfileConfiguration(BirdHouseContext.CONFIG_GROUP, CONFIG_KEY_PREFIX + space.getVarp());
            if (record == null) {
                continue;
            }
            // A record without ':' or with a non-number part throws inside the try and leaves that
            // space out.
            String[] parts = record.split(":");
            try {
                spaces.put(space, new BirdHouseData(space, Integer.parseInt(parts[0]), Long.parseLong(parts[1])));
            } catch (RuntimeException ignored) {
                // an unreadable record counts as unknown
            }
        }
        refresh();
    }

    /**
     * On Fossil Island's ground plane, records each space whose varp changed. Returns whether any did.
     */
    public boolean handleRegionChange(WorldPoint location) {
        // Varps are only taken on Fossil Island's ground plane. Elsewhere nothing changes.
        if (!FOSSIL_ISLAND_REGIONS.contains(location.getRegionID()) || location.getPlane() != 0) {
            return false;
        }
        boolean changed = false;
        long now = Instant.now().getEpochSecond();
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            int varp = client.getVarpValue(space.getVarp());
            BirdHouseData old = spaces.get(space);
            // An unchanged varp keeps its old timestamp, so grow time counts from when that value
            // was first seen.
            if (old != null && old.getVarp() == varp) {
                continue;
            }
            // The timestamp is when the change was seen, not when the house was actually seeded.
            spaces.put(space, new BirdHouseData(space, varp, now));
            configManager.setRSProfileConfiguration(BirdHouseContext.CONFIG_GROUP, CONFIG_KEY_PREFIX + space.getVarp(), varp + ":" + now);
            seededSpaces.remove(space);
            changed = true;
        }
        if (changed) {
            refresh();
        }
        return changed;
    }

    /**
     * UNKNOWN while a space is unknown, EMPTY while one has no seeded bird house, COMPLETED once every
     * seeded bird house is done, IN_PROGRESS before that.
     */
    public void refresh() {
        // Starts at COMPLETED. Any UNKNOWN wins and stops the loop. EMPTY beats IN_PROGRESS, and
        // IN_PROGRESS only replaces COMPLETED.
        GroupState next = GroupState.COMPLETED;
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            PlotState state = getState(space);
            if (state == PlotState.UNKNOWN) {
                next = GroupState.UNKNOWN;
                break;
            }
            if (state == PlotState.EMPTY || state == PlotState.BUILT) {
                next = GroupState.EMPTY;
            } else if (state == PlotState.SEEDED && next == GroupState.COMPLETED) {
                next = GroupState.IN_PROGRESS;
            }
        }
        status = next;
    }

    public GroupState getStatus() {
        return status;
    }

    public PlotState getState(BirdHouseSpace space) {
        BirdHouseData data = spaces.get(space);
        if (data == null) {
            return PlotState.UNKNOWN;
        }
        int varp = data.getVarp();
        // The valid range is 0 to three times the number of bird house types.
        if (varp < 0 || varp > BirdhouseType.values().length * 3) {
            return PlotState.UNKNOWN;
        }
        if (varp == 0) {
            return PlotState.EMPTY;
        }
        if (varp % 3 != 0) {
            return PlotState.BUILT;
        }
        // At exactly 3000 seconds the house already counts as finished.
        return data.getTimestamp() + BIRD_HOUSE_SECONDS <= Instant.now().getEpochSecond() ? PlotState.FINISHED : PlotState.SEEDED;
    }

    /**
     * The first space that needs work: unknown, empty, finished, or built and not yet seeded on this
     * run. Null once every space holds a freshly seeded bird house.
     */
    public BirdHouseSpace getCurrentSpace() {
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            PlotState state = getState(space);
            // A built space seeded on this run is skipped along with seeded ones.
            if (state == PlotState.SEEDED || (state == PlotState.BUILT && seededSpaces.contains(space))) {
                continue;
            }
            return space;
        }
        return null;
    }

    public TileObject getTileObject(BirdHouseSpace space) {
        return TileObjects.getNearest(object -> object.getId() == space.getObjectId());
    }

    /**
     * How many bird houses' worth of logs the run still has to take: one for each space that will need
     * a new bird house, less the logs and bird houses of the chosen type already carried.
     */
    public int getWithdrawAmount() {
        int needed = 0;
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            PlotState state = getState(space);
            // UNKNOWN counts as needing a bird house; BUILT and SEEDED do not.
            if (state == PlotState.EMPTY || state == PlotState.FINISHED || state == PlotState.UNKNOWN) {
                needed++;
            }
        }
        BirdhouseType type = config.birdhouse_type();
        // For example, 3 spaces needed and 1 log or house carried gives 2. The result is never
        // below 0.
        return Math.max(0, needed - Inventory.getCount(type.getItemId(), type.getAlternateItemId()));
    }

    /**
     * The spaces seeded on this run whose varp has not changed since.
     */
    public Set<BirdHouseSpace> getSeededSpaces() {
        // Returns the set itself, not a copy. Changes made through it are what getCurrentSpace
        // reads.
        return seededSpaces;
    }
}

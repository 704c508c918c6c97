package farming.patch;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

/**
 * The farming contract: the produce Guildmaster Jane asked for, as RuneLite's time tracking keeps it
 * in the RuneScape profile, and the Farming Guild patch that grows it.
 */
@Singleton
public class PatchSource2 {
    static final String CONTRACT_GROUP = "timetracking";
    static final String CONTRACT_KEY = "contract";

    private final ConfigManager configManager;
    private final PatchRegistry patchRegistry;
    private final PatchResolver resolver;
    private FarmingPatch contractPatch;

    @Inject
    PatchSource2(ConfigManager configManager, FarmingTracker farmingTracker, PatchRegistry patchRegistry) {
        this.configManager = configManager;
        this.patchRegistry = patchRegistry;
        this.resolver = new PatchResolver(this, farmingTracker, patchRegistry);
    }

    public void reset() {
        contractPatch = null;
    }

    /**
     * In the Farming Guild, finds the patch for the contract's produce. Returns whether that patch changed.
     */
    public boolean handleRegionChange(WorldPoint location) {
        if (location.getRegionID() != patchRegistry.getCurrentRegion().getRegionId()) {
            return false;
        }
        FarmingPatch patch = resolver.findPatch();
        boolean changed = patch != contractPatch;
        contractPatch = patch;
        return changed;
    }

    /**
     * The contract's produce, stored as its item id, or null without a contract.
     */
    public CompostType getCompostType() {
        String itemId = configManager.getRSProfileConfiguration(CONTRACT_GROUP, CONTRACT_KEY);
        if (itemId == null) {
            return null;
        }
        for (CompostType produce : CompostType.values()) {
            if (String.valueOf(produce.getItemId()).equals(itemId)) {
                return produce;
            }
        }
        return null;
    }

    /**
     * True once the Farming Guild patch for the contract is found.
     */
    public boolean isReady() {
        return contractPatch != null;
    }
}

package farming.patch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.config.ConfigManager;

/**
 * Keeps which compost each patch was treated with, read from the game's compost messages, as
 * RuneLite's compost tracker does. Records live in the RuneScape profile's configuration.
 */
@Singleton
public class BirdHouseContext {
    static final String CONFIG_GROUP = "squirefarmer";
    /**
     * Group 1 is "ultra", "super" or empty. The empty case falls to plain COMPOST below. matches()
     * needs the whole message to fit.
     */
    private static final Pattern COMPOST_MESSAGE = Pattern.compile(
            "(?:You treat the .+ with|The .+ has been treated with|This .+ has already been (?:treated|fertilised) with)"
                    + " (ultra|super|)compost.*");

    private final ConfigManager configManager;

    @Inject
    BirdHouseContext(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * The compost a game message says a patch got, or null when the message is about something else.
     */
    public static CompostKind fromMessage(String message) {
        Matcher matcher = COMPOST_MESSAGE.matcher(message);
        if (!matcher.matches()) {
            return null;
        }
        switch (matcher.group(1)) {
            case "ultra":
                return CompostKind.ULTRA;
            case "super":
                return CompostKind.SUPER;
            default:
                return CompostKind.COMPOST;
        }
    }

    /**
     * Records the compost of a patch; null clears the record. A null patch is ignored.
     */
    public void setCompost(FarmingPatch patch, CompostKind kind) {
        // A null kind removes the stored record and does not store null.
        if (patch == null) {
            return;
        }
        if (kind == null) {
            configManager.unsetRSProfileConfiguration(CONFIG_GROUP, key(patch));
        } else {
            configManager.setRSProfileConfiguration(CONFIG_GROUP, key(patch), kind);
        }
    }

    public CompostKind getRecord(FarmingPatch patch) {
        // Null when nothing is stored for this patch.
        return configManager.getRSProfileConfiguration(CONFIG_GROUP, key(patch), CompostKind.class);
    }

    private static String key(FarmingPatch patch) {
        // The key is built only from the cache key, so patches sharing a cache key share one
        // record.
        return "compost." + patch.getCacheKey();
    }
}

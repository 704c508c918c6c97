package farming.patch;

import com.google.common.annotations.VisibleForTesting;

import java.time.Instant;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@VisibleForTesting
@Value
class PendingCompost {
    Instant timeout;
    WorldPoint patchLocation;
    FarmingPatch farmingPatch;

    /**
     * Overridden so the text reads CompostTracker.PendingCompost rather than this class's own
     * name.
     */
    @Override
    public String toString() {
        return "CompostTracker.PendingCompost(timeout=" + getTimeout() + ", patchLocation=" + getPatchLocation()
                + ", farmingPatch=" + getFarmingPatch() + ")";
    }
}

/*
 * Contract for finding a target patch, its region, and readiness.
 */
package farming.patch;

public interface PatchProvider {
    FarmingPatch findPatch();
    boolean isReady();
    FarmingRegion getRegion();
}

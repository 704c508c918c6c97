package farming.patch;

/**
 * The time-tracking tabs that farming patches are grouped under.
 */
public enum PatchGroup {
    /**
     * These are only tab names, with no data attached.
     */
    ALLOTMENT,
    FLOWER,
    HERB,
    TREE,
    FRUIT_TREE,
    BUSH,
    GRAPE,
    SPECIAL
}

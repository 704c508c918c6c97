package farming.patch;

/**
 * The state of a bird house space, from its varp: EMPTY (no bird house), BUILT (a bird house without
 * seeds), SEEDED (catching birds), FINISHED (seeded long enough to be emptied) or UNKNOWN.
 */
public enum PlotState {
    EMPTY,
    BUILT,
    SEEDED,
    FINISHED,
    UNKNOWN
}

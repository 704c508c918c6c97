package farming.patch;

/**
 * Summary of a whole patch group: nothing known, something left empty, still growing, or all done.
 */
public enum GroupState {
    /**
     * Declared order runs from least known to all done.
     */
    UNKNOWN,
    EMPTY,
    IN_PROGRESS,
    COMPLETED
}

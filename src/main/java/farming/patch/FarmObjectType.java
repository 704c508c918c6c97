package farming.patch;

/**
 * The kinds of run the farmer does, in the order it picks them.
 */
public enum FarmObjectType {
    /**
     * Declared order is the pick order, herbs before bird houses.
     */
    HERBS,
    BIRD_HOUSE
}

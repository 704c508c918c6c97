package farming.patch;

/**
 * The autoweed setting as the time tracker stores it (by ordinal): not unlocked, off, on.
 */
public enum ToggleState {
    UNOWNED,
    OFF,
    ON
}

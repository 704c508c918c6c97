/*
 * Supplies a patch's data as a BirdhouseDepositItems value.
 */
package farming.patch;

public interface PatchSource {
    BirdhouseDepositItems getPatchData();
}

/*
 * Pairs each seaweed choice with the BirdhouseDepositItems entry it uses; NOTHING has none.
 */
package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's seaweed patches get.
 */
@Getter
@RequiredArgsConstructor
public enum SeaweedConfig implements PatchSource {
    NOTHING(null),
    GIANT_SEAWEED(BirdhouseDepositItems.GIANT_SEAWEED);

    private final BirdhouseDepositItems patchData;
}

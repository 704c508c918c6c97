package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed a location's bush patch gets: NOTHING leaves it, DEFAULT takes the default bush.
 */
@Getter
@RequiredArgsConstructor
public enum BushConfig implements PatchSource {
    /**
     * Like AllotmentConfig, NOTHING has a null patchData.
     */
    NOTHING(null),
    DEFAULT(BirdhouseDepositItems.DEFAULT),
    REDBERRY(BirdhouseDepositItems.REDBERRY),
    CADAVABERRY(BirdhouseDepositItems.CADAVABERRY),
    DWELLBERRY(BirdhouseDepositItems.DWELLBERRY),
    JANGERBERRY(BirdhouseDepositItems.JANGERBERRY),
    WHITEBERRY(BirdhouseDepositItems.WHITEBERRY),
    POISON_IVY(BirdhouseDepositItems.POISON_IVY);

    private final BirdhouseDepositItems patchData;
}

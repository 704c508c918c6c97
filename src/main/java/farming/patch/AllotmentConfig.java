package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed a location's allotments get: NOTHING leaves them, DEFAULT takes the default allotment.
 */
@Getter
@RequiredArgsConstructor
public enum AllotmentConfig implements PatchSource {
    /**
     * NOTHING has a null patchData, so callers must check for null before using it.
     */
    NOTHING(null),
    DEFAULT(BirdhouseDepositItems.DEFAULT),
    POTATO(BirdhouseDepositItems.POTATO),
    ONION(BirdhouseDepositItems.ONION),
    CABBAGE(BirdhouseDepositItems.CABBAGE),
    TOMATO(BirdhouseDepositItems.TOMATO),
    SWEETCORN(BirdhouseDepositItems.SWEETCORN),
    STRAWBERRY(BirdhouseDepositItems.STRAWBERRY),
    WATERMELON(BirdhouseDepositItems.WATERMELON),
    SNAPE_GRASS(BirdhouseDepositItems.SNAPE_GRASS);

    private final BirdhouseDepositItems patchData;
}

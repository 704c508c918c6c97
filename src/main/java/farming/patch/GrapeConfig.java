package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's grape vines get.
 */
@Getter
@RequiredArgsConstructor
public enum GrapeConfig implements PatchSource {
    /**
     * There is no DEFAULT here. The vines either get grapes or are left.
     */
    NOTHING(null),
    GRAPES(BirdhouseDepositItems.GRAPES);

    private final BirdhouseDepositItems patchData;
}

package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed a location's flower patch gets: NOTHING leaves it, DEFAULT takes the default flower.
 */
@Getter
@RequiredArgsConstructor
public enum FlowerConfig implements PatchSource {
    /**
     * As with the other configs, NOTHING carries a null patchData.
     */
    NOTHING(null),
    DEFAULT(BirdhouseDepositItems.DEFAULT),
    MARIGOLD(BirdhouseDepositItems.MARIGOLD),
    ROSEMARY(BirdhouseDepositItems.ROSEMARY),
    NASTURTIUM(BirdhouseDepositItems.NASTURTIUM),
    WOAD(BirdhouseDepositItems.WOAD),
    LIMPWURT(BirdhouseDepositItems.LIMPWURT),
    WHITE_LILY(BirdhouseDepositItems.WHITE_LILY);

    private final BirdhouseDepositItems patchData;
}

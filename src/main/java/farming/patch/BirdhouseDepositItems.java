package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seeds a run plants: item id and how many one planting takes. DEFAULT stands for the seed
 * chosen in the default settings of the patch's kind.
 */
@Getter
@RequiredArgsConstructor
public enum BirdhouseDepositItems {
    /**
     * DEFAULT has no item (-1) and a count of 0. Another kind's settings decide the real seed.
     */
    DEFAULT(-1, 0),
    GUAM(5291, 1),
    MARRENTILL(5292, 1),
    TARROMIN(5293, 1),
    HARRALANDER(5294, 1),
    RANARR(5295, 1),
    TOADFLAX(5296, 1),
    IRIT(5297, 1),
    AVANTOE(5298, 1),
    KWUARM(5299, 1),
    SNAPDRAGON(5300, 1),
    CADANTINE(5301, 1),
    LANTADYME(5302, 1),
    DWARF_WEED(5303, 1),
    TORSTOL(5304, 1),
    /**
     * Allotments take 3 seeds per planting; every other entry takes 1.
     */
    POTATO(5318, 3),
    ONION(5319, 3),
    CABBAGE(5324, 3),
    TOMATO(5322, 3),
    SWEETCORN(5320, 3),
    STRAWBERRY(5323, 3),
    WATERMELON(5321, 3),
    SNAPE_GRASS(22879, 3),
    MARIGOLD(5096, 1),
    ROSEMARY(5097, 1),
    NASTURTIUM(5098, 1),
    WOAD(5099, 1),
    LIMPWURT(5100, 1),
    WHITE_LILY(22887, 1),
    REDBERRY(5101, 1),
    CADAVABERRY(5102, 1),
    DWELLBERRY(5103, 1),
    JANGERBERRY(5104, 1),
    WHITEBERRY(5105, 1),
    POISON_IVY(5106, 1),
    GIANT_SEAWEED(21490, 1),
    GRAPES(13657, 1);

    private final int itemId;
    private final int count;
}

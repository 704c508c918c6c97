package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Everything a patch or compost bin can hold: the item it gives (negative when there is none), the
 * kind of patch it grows in (null for weeds and the scarecrow), minutes per growth stage, number of
 * growth stages, minutes to regrow one harvest (0 when it does not regrow) and number of harvests.
 */
@Getter
@RequiredArgsConstructor
public enum CompostType {
    /**
     * Total grow time is minutes per stage times stages. For example, POTATO is 10 × 5 = 50
     * minutes and SPIRIT_TREE is 320 × 13 = 4160.
     */
    WEEDS(6055, null, 5, 4, 0, 1),
    SCARECROW(6059, null, 5, 4, 0, 1),

    POTATO(1942, PlantType.ALLOTMENT, 10, 5, 0, 3),
    ONION(1957, PlantType.ALLOTMENT, 10, 5, 0, 3),
    CABBAGE(1965, PlantType.ALLOTMENT, 10, 5, 0, 3),
    TOMATO(1982, PlantType.ALLOTMENT, 10, 5, 0, 3),
    SWEETCORN(5986, PlantType.ALLOTMENT, 10, 7, 0, 3),
    STRAWBERRY(5504, PlantType.ALLOTMENT, 10, 7, 0, 3),
    WATERMELON(5982, PlantType.ALLOTMENT, 10, 9, 0, 3),
    SNAPE_GRASS(231, PlantType.ALLOTMENT, 10, 8, 0, 3),

    MARIGOLD(6010, PlantType.FLOWER, 5, 5, 0, 1),
    ROSEMARY(6014, PlantType.FLOWER, 5, 5, 0, 1),
    NASTURTIUM(6012, PlantType.FLOWER, 5, 5, 0, 1),
    WOAD(1793, PlantType.FLOWER, 5, 5, 0, 1),
    LIMPWURT(225, PlantType.FLOWER, 5, 5, 0, 1),
    WHITE_LILY(22932, PlantType.FLOWER, 5, 5, 0, 1),

    /**
     * Only bushes and fruit trees have a nonzero regrow time. A bush regrows one berry every 20
     * minutes, up to 5.
     */
    REDBERRIES(1951, PlantType.BUSH, 20, 6, 20, 5),
    CADAVABERRIES(753, PlantType.BUSH, 20, 7, 20, 5),
    DWELLBERRIES(2126, PlantType.BUSH, 20, 8, 20, 5),
    JANGERBERRIES(247, PlantType.BUSH, 20, 9, 20, 5),
    WHITEBERRIES(239, PlantType.BUSH, 20, 9, 20, 5),
    POISON_IVY(6018, PlantType.BUSH, 20, 9, 20, 5),

    GUAM(249, PlantType.HERB, 20, 5, 0, 3),
    MARRENTILL(251, PlantType.HERB, 20, 5, 0, 3),
    TARROMIN(253, PlantType.HERB, 20, 5, 0, 3),
    HARRALANDER(255, PlantType.HERB, 20, 5, 0, 3),
    RANARR(257, PlantType.HERB, 20, 5, 0, 3),
    TOADFLAX(2998, PlantType.HERB, 20, 5, 0, 3),
    IRIT(259, PlantType.HERB, 20, 5, 0, 3),
    AVANTOE(261, PlantType.HERB, 20, 5, 0, 3),
    KWUARM(263, PlantType.HERB, 20, 5, 0, 3),
    HUASCA(30097, PlantType.HERB, 20, 5, 0, 3),
    SNAPDRAGON(3000, PlantType.HERB, 20, 5, 0, 3),
    CADANTINE(265, PlantType.HERB, 20, 5, 0, 3),
    LANTADYME(2481, PlantType.HERB, 20, 5, 0, 3),
    DWARF_WEED(267, PlantType.HERB, 20, 5, 0, 3),
    TORSTOL(269, PlantType.HERB, 20, 5, 0, 3),
    /**
     * GOUTWEED gives 2 harvests where other herbs give 3.
     */
    GOUTWEED(3261, PlantType.HERB, 20, 5, 0, 2),
    // A dead herb patch no longer shows which herb it was.
    ANYHERB(249, PlantType.HERB, 20, 5, 0, 3),

    APPLE(1955, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    BANANA(1963, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    ORANGE(2108, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    CURRY(5970, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    PINEAPPLE(2114, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    PAPAYA(5972, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    PALM(5974, PlantType.FRUIT_TREE, 160, 7, 45, 7),
    DRAGONFRUIT(22929, PlantType.FRUIT_TREE, 160, 7, 45, 7),

    TEAK(6333, PlantType.HARDWOOD_TREE, 640, 8, 0, 1),
    MAHOGANY(6332, PlantType.HARDWOOD_TREE, 640, 9, 0, 1),

    SEAWEED(21504, PlantType.SEAWEED, 10, 5, 0, 4),
    GRAPE(1987, PlantType.GRAPES, 5, 8, 0, 5),
    SPIRIT_TREE(6063, PlantType.SPIRIT_TREE, 320, 13, 0, 1),

    // Compost bin; the empty state gives nothing.
    EMPTY_COMPOST_BIN(-1, PlantType.COMPOST, 0, 1, 0, 0),
    /**
     * Item ids repeat between normal and giant bins, so an item id alone does not pick one entry.
     */
    COMPOST(6032, PlantType.COMPOST, 40, 3, 0, 15),
    SUPERCOMPOST(6034, PlantType.COMPOST, 40, 3, 0, 15),
    /**
     * Grow time is 0, so ultracompost is ready without waiting.
     */
    ULTRACOMPOST(21483, PlantType.COMPOST, 0, 3, 0, 15),
    ROTTEN_TOMATO(2518, PlantType.COMPOST, 40, 3, 0, 15),

    // Big compost bin: holds twice as much.
    EMPTY_GIANT_COMPOST_BIN(-1, PlantType.GIANT_COMPOST, 0, 1, 0, 0),
    /**
     * Giant bins give 30 instead of 15.
     */
    GIANT_COMPOST(6032, PlantType.GIANT_COMPOST, 40, 3, 0, 30),
    GIANT_SUPERCOMPOST(6034, PlantType.GIANT_COMPOST, 40, 3, 0, 30),
    GIANT_ULTRACOMPOST(21483, PlantType.GIANT_COMPOST, 0, 3, 0, 30),
    GIANT_ROTTEN_TOMATO(2518, PlantType.GIANT_COMPOST, 40, 3, 0, 30);

    private final int itemId;
    private final PlantType plantType;
    private final int growDuration;
    private final int growingYield;
    private final int harvestDuration;
    private final int harvestYield;
}

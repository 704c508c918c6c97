/*
 * Gives each plant type its patch group, two flags and an optional object name, and maps each of
 * the 256 values its varbit can hold to a PatchState of produce, crop state and stage. The tables
 * sit in the nested Tables class, which its static initializer fills the first time findState
 * touches it. Each set call registers a fresh Table for one type, and that Table's chained builder
 * calls fill consecutive value ranges. A value that no builder call fills stays null, so findState
 * returns null both for those gaps and for values outside 0 to 255.
 */
package farming.patch;

import static farming.patch.CompostType.*;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kinds of farming patch (and compost bin) and what each value of their varbit means.
 */
@Getter
@RequiredArgsConstructor
public enum PlantType {
    /**
     * Constructor arguments, in field order: patch group, preserved, tracked and object name.
     */
    ALLOTMENT(PatchGroup.ALLOTMENT, false, true, null),
    HERB(PatchGroup.HERB, false, true, null),
    FLOWER(PatchGroup.FLOWER, false, true, null),
    BUSH(PatchGroup.BUSH, true, true, null),
    SEAWEED(PatchGroup.SPECIAL, false, true, null),
    GRAPES(PatchGroup.GRAPE, true, true, null),
    COMPOST(PatchGroup.SPECIAL, true, false, "Compost bin"),
    GIANT_COMPOST(PatchGroup.SPECIAL, true, false, "Big compost bin"),
    SPIRIT_TREE(PatchGroup.TREE, true, false, null),
    FRUIT_TREE(PatchGroup.FRUIT_TREE, true, false, null),
    HARDWOOD_TREE(PatchGroup.TREE, true, false, null);

    private final PatchGroup patchGroup;
    // Whether the crop must be checked for health once grown before it can be harvested.
    private final boolean preserved;
    // Whether a herb run plants and tracks this kind of patch.
    private final boolean tracked;
    // The game object's name for compost bins, null for the rest.
    private final String objectName;

    /**
     * True for the SPIRIT_TREE, HARDWOOD_TREE and FRUIT_TREE types, whose groups are TREE or
     * FRUIT_TREE.
     */
    public boolean isTree() {
        return patchGroup == PatchGroup.TREE || patchGroup == PatchGroup.FRUIT_TREE;
    }

    /**
     * The state shown by this varbit value, or null when the value means nothing for this kind.
     */
    public PatchState findState(int varbitValue) {
        // The first call here triggers the Tables static initializer.
        PatchState[] states = Tables.STATES[ordinal()];
        // Example: SEAWEED with value 9 falls in ripe(8, 10), giving HARVESTABLE seaweed at stage
        // 0 + 1 * (9 - 8) = 1. A value of -1 or 300 gives null.
        return varbitValue >= 0 && varbitValue < states.length ? states[varbitValue] : null;
    }

    // Built on first use, so both enums are fully set up by then.
    private static final class Tables {
        /**
         * One row per constant, indexed by ordinal; each row is the states array of the Table that
         * set created for it.
         */
        static final PatchState[][] STATES = new PatchState[values().length][];

        static {
            set(ALLOTMENT).rake().weeds(4, 5)
                .grow(6, 9, POTATO).ripe(10, 12, POTATO)
                .grow(13, 16, ONION).ripe(17, 19, ONION)
                .grow(20, 23, CABBAGE).ripe(24, 26, CABBAGE)
                .grow(27, 30, TOMATO).ripe(31, 33, TOMATO)
                .grow(34, 39, SWEETCORN).ripe(40, 42, SWEETCORN)
                .grow(43, 48, STRAWBERRY).ripe(49, 51, STRAWBERRY)
                .grow(52, 59, WATERMELON).ripe(60, 62, WATERMELON)
                .grow(63, 69, SNAPE_GRASS)
                .grow(70, 73, POTATO).weeds(74, 76).grow(77, 80, ONION).weeds(81, 83)
                .grow(84, 87, CABBAGE).weeds(88, 90).grow(91, 94, TOMATO).weeds(95, 97)
                .grow(98, 103, SWEETCORN).weeds(104, 106).grow(107, 112, STRAWBERRY).weeds(113, 115)
                .grow(116, 123, WATERMELON).weeds(124, 127).grow(128, 134, SNAPE_GRASS)
                .sick(135, 137, POTATO).ripe(138, 140, SNAPE_GRASS).weeds(141, 141)
                .sick(142, 144, ONION).weeds(145, 148).sick(149, 151, CABBAGE).weeds(152, 155)
                .sick(156, 158, TOMATO).weeds(159, 162).sick(163, 167, SWEETCORN).weeds(168, 171)
                .sick(172, 176, STRAWBERRY).weeds(177, 180).sick(181, 187, WATERMELON).weeds(188, 192)
                .dead(193, 195, SNAPE_GRASS).sick(196, 198, SNAPE_GRASS).dead(199, 201, POTATO)
                .range(202, 204, SNAPE_GRASS, CropState.DISEASED, 4, 1).weeds(205, 205)
                .dead(206, 208, ONION).range(209, 211, SNAPE_GRASS, CropState.DEAD, 4, 1).weeds(212, 212)
                .dead(213, 215, CABBAGE).weeds(216, 219).dead(220, 222, TOMATO).weeds(223, 226)
                .dead(227, 231, SWEETCORN).weeds(232, 235).dead(236, 240, STRAWBERRY).weeds(241, 244)
                .dead(245, 251, WATERMELON).weeds(252, 255);

            // Each herb: four growing values, then three harvestable ones counting down.
            set(HERB).rake()
                .herb(4, GUAM).herb(11, MARRENTILL).herb(18, TARROMIN).herb(25, HARRALANDER)
                .herb(32, RANARR).herb(39, TOADFLAX).herb(46, IRIT).herb(53, AVANTOE).herb(60, HUASCA)
                .weeds(67, 67)
                .herb(68, KWUARM).herb(75, SNAPDRAGON).herb(82, CADANTINE).herb(89, LANTADYME)
                .herb(96, DWARF_WEED).herb(103, TORSTOL)
                .sick(128, 130, GUAM).sick(131, 133, MARRENTILL).sick(134, 136, TARROMIN)
                .sick(137, 139, HARRALANDER).sick(140, 142, RANARR).sick(143, 145, TOADFLAX)
                .sick(146, 148, IRIT).sick(149, 151, AVANTOE).sick(152, 154, KWUARM)
                .sick(155, 157, SNAPDRAGON).sick(158, 160, CADANTINE).sick(161, 163, LANTADYME)
                .sick(164, 166, DWARF_WEED).sick(167, 169, TORSTOL).dead(170, 172, ANYHERB)
                .sick(173, 175, HUASCA).weeds(176, 191)
                .grow(192, 195, GOUTWEED).range(196, 197, GOUTWEED, CropState.HARVESTABLE, 1, -1)
                .sick(198, 200, GOUTWEED).dead(201, 203, GOUTWEED)
                .weeds(204, 219).weeds(221, 255);

            set(FLOWER).rake().weeds(4, 7)
                .grow(8, 11, MARIGOLD).ripe(12, 12, MARIGOLD)
                .grow(13, 16, ROSEMARY).ripe(17, 17, ROSEMARY)
                .grow(18, 21, NASTURTIUM).ripe(22, 22, NASTURTIUM)
                .grow(23, 26, WOAD).ripe(27, 27, WOAD)
                .grow(28, 31, LIMPWURT).ripe(32, 32, LIMPWURT)
                .range(33, 35, SCARECROW, CropState.GROWING, 2, -1).range(36, 36, SCARECROW, CropState.GROWING, 0, 0)
                .grow(37, 40, WHITE_LILY).ripe(41, 41, WHITE_LILY).weeds(42, 71)
                .grow(72, 75, MARIGOLD).weeds(76, 76).grow(77, 80, ROSEMARY).weeds(81, 81)
                .grow(82, 85, NASTURTIUM).weeds(86, 86).grow(87, 90, WOAD).weeds(91, 91)
                .grow(92, 95, LIMPWURT).weeds(96, 100).grow(101, 104, WHITE_LILY).weeds(105, 136)
                .sick(137, 139, MARIGOLD).weeds(140, 141).sick(142, 144, ROSEMARY).weeds(145, 146)
                .sick(147, 149, NASTURTIUM).weeds(150, 151).sick(152, 154, WOAD).weeds(155, 156)
                .sick(157, 159, LIMPWURT).weeds(160, 165).sick(166, 168, WHITE_LILY).weeds(169, 200)
                .dead(201, 204, MARIGOLD).weeds(205, 205).dead(206, 209, ROSEMARY).weeds(210, 210)
                .dead(211, 214, NASTURTIUM).weeds(215, 215).dead(216, 219, WOAD).weeds(220, 220)
                .dead(221, 224, LIMPWURT).weeds(225, 229).dead(230, 233, WHITE_LILY).weeds(234, 255);

            set(BUSH).rake().weeds(4, 4)
                .grow(5, 9, REDBERRIES).ripe(10, 14, REDBERRIES)
                .grow(15, 20, CADAVABERRIES).ripe(21, 25, CADAVABERRIES)
                .grow(26, 32, DWELLBERRIES).ripe(33, 37, DWELLBERRIES)
                .grow(38, 45, JANGERBERRIES).ripe(46, 50, JANGERBERRIES)
                .grow(51, 58, WHITEBERRIES).ripe(59, 63, WHITEBERRIES).weeds(64, 69)
                .sick(70, 74, REDBERRIES).weeds(75, 79).sick(80, 85, CADAVABERRIES).weeds(86, 90)
                .sick(91, 97, DWELLBERRIES).weeds(98, 102).sick(103, 110, JANGERBERRIES).weeds(111, 115)
                .sick(116, 123, WHITEBERRIES).weeds(124, 133)
                .dead(134, 138, REDBERRIES).weeds(139, 143).dead(144, 149, CADAVABERRIES).weeds(150, 154)
                .dead(155, 161, DWELLBERRIES).weeds(162, 166).dead(167, 174, JANGERBERRIES).weeds(175, 179)
                .dead(180, 187, WHITEBERRIES).weeds(188, 196)
                .grow(197, 204, POISON_IVY).ripe(205, 209, POISON_IVY).sick(210, 216, POISON_IVY)
                .dead(217, 224, POISON_IVY).range(225, 225, POISON_IVY, CropState.DISEASED, 8, 0).weeds(226, 249)
                .grown(250, REDBERRIES).grown(251, CADAVABERRIES).grown(252, DWELLBERRIES)
                .grown(253, JANGERBERRIES).grown(254, WHITEBERRIES).grown(255, POISON_IVY);

            set(SEAWEED).rake().grow(4, 7, CompostType.SEAWEED).ripe(8, 10, CompostType.SEAWEED)
                .sick(11, 13, CompostType.SEAWEED).dead(14, 16, CompostType.SEAWEED).weeds(17, 255);

            set(GRAPES).weeds(0, 1).grow(2, 9, GRAPE)
                .range(10, 10, GRAPE, CropState.GROWING, 7, 0).ripe(11, 15, GRAPE);

            set(COMPOST).range(0, 0, EMPTY_COMPOST_BIN, CropState.EMPTY, 0, 0)
                .fill(1, 15, CompostType.COMPOST).ripe(16, 30, CompostType.COMPOST).grow(31, 32, CompostType.COMPOST)
                .fill(33, 47, SUPERCOMPOST).ripe(48, 62, SUPERCOMPOST)
                .grown(94, CompostType.COMPOST).grow(95, 96, SUPERCOMPOST).grown(126, SUPERCOMPOST)
                .fill(129, 143, ROTTEN_TOMATO).ripe(144, 158, ROTTEN_TOMATO).grow(159, 160, ROTTEN_TOMATO)
                .ripe(176, 190, ULTRACOMPOST);

            // The big bin's second fifteen items are counted on from 15.
            set(PlantType.GIANT_COMPOST).range(0, 0, EMPTY_GIANT_COMPOST_BIN, CropState.EMPTY, 0, 0)
                .fill(1, 15, CompostType.GIANT_COMPOST).ripe(16, 30, CompostType.GIANT_COMPOST)
                .fill(33, 47, GIANT_SUPERCOMPOST).ripe(48, 62, GIANT_SUPERCOMPOST)
                .range(63, 77, CompostType.GIANT_COMPOST, CropState.FILLING, 15, 1)
                .range(78, 92, CompostType.GIANT_COMPOST, CropState.HARVESTABLE, 15, 1)
                .grown(93, CompostType.GIANT_COMPOST).grow(97, 99, GIANT_SUPERCOMPOST)
                .range(100, 114, GIANT_SUPERCOMPOST, CropState.HARVESTABLE, 15, 1)
                .grow(127, 128, CompostType.GIANT_COMPOST)
                .fill(129, 143, GIANT_ROTTEN_TOMATO).ripe(144, 158, GIANT_ROTTEN_TOMATO)
                .grow(159, 160, GIANT_ROTTEN_TOMATO)
                .range(161, 175, GIANT_SUPERCOMPOST, CropState.FILLING, 15, 1)
                .ripe(176, 205, GIANT_ULTRACOMPOST)
                .range(207, 221, GIANT_ROTTEN_TOMATO, CropState.HARVESTABLE, 15, 1)
                .grown(222, GIANT_ROTTEN_TOMATO)
                .range(223, 237, GIANT_ROTTEN_TOMATO, CropState.FILLING, 15, 1);

            set(PlantType.SPIRIT_TREE).rake().weeds(4, 7).grow(8, 19, CompostType.SPIRIT_TREE)
                .range(20, 20, CompostType.SPIRIT_TREE, CropState.GROWING, 12, 0)
                .sick(21, 31, CompostType.SPIRIT_TREE).dead(32, 43, CompostType.SPIRIT_TREE)
                .grown(44, CompostType.SPIRIT_TREE).weeds(45, 63);

            // Each fruit tree: 6 growing, 7 harvestable, 6 diseased, 6 dead, stump, health check.
            set(FRUIT_TREE).rake().weeds(4, 7).fruit(8, APPLE).fruit(35, BANANA).weeds(62, 71)
                .fruit(72, ORANGE).fruit(99, CURRY).weeds(126, 135).fruit(136, PINEAPPLE).fruit(163, PAPAYA)
                .weeds(190, 199).fruit(200, PALM).fruit(227, DRAGONFRUIT).weeds(254, 255);

            set(HARDWOOD_TREE).rake().weeds(4, 7)
                .grow(8, 14, TEAK).grown(15, TEAK).ripe(16, 17, TEAK, 0).sick(18, 23, TEAK).dead(24, 29, TEAK)
                .grow(30, 37, MAHOGANY).grown(38, MAHOGANY).ripe(39, 40, MAHOGANY, 0)
                .sick(41, 47, MAHOGANY).dead(48, 54, MAHOGANY).weeds(55, 255);
        }

        /**
         * The array is stored in STATES before any values are filled, so the chained calls after
         * set write straight into the shared row.
         */
        private static Table set(PlantType type) {
            Table table = new Table();
            STATES[type.ordinal()] = table.states;
            return table;
        }
    }

    // Fills one kind's 256 varbit values; in each range the stage is first + step * (value - lo).
    private static final class Table {
        /**
         * 256 slots, one for each value of an 8-bit varbit. Where ranges overlap, a later call
         * overwrites the earlier entries.
         */
        final PatchState[] states = new PatchState[256];

        /**
         * Example: sick(128, 130, GUAM) calls range with first 1 and step 1, giving stages 1, 2
         * and 3.
         */
        Table range(int lo, int hi, CompostType produce, CropState state, int first, int step) {
            for (int value = lo; value <= hi; value++) {
                // The bound is inclusive, so hi must be at most 255 or the write throws
                // ArrayIndexOutOfBoundsException.
                states[value] = new PatchState(produce, state, first + step * (value - lo));
            }
            return this;
        }

        // Weeds growing back: 0 is fully overgrown (stage 3), 3 is raked clear (stage 0).
        Table rake() {
            return range(0, 3, WEEDS, CropState.GROWING, 3, -1);
        }

        Table weeds(int lo, int hi) {
            // Overgrown weeds hold stage 3 across the whole range.
            return range(lo, hi, WEEDS, CropState.GROWING, 3, 0);
        }

        Table grow(int lo, int hi, CompostType produce) {
            // The stage counts up from 0 at lo: grow(6, 9, POTATO) gives stages 0 to 3.
            return range(lo, hi, produce, CropState.GROWING, 0, 1);
        }

        Table fill(int lo, int hi, CompostType produce) {
            return range(lo, hi, produce, CropState.FILLING, 0, 1);
        }

        Table ripe(int lo, int hi, CompostType produce) {
            // Harvestable stages count up from 0, as for growing crops.
            return range(lo, hi, produce, CropState.HARVESTABLE, 0, 1);
        }

        Table ripe(int lo, int hi, CompostType produce, int stage) {
            // Every value in the range gets the same stage; the hardwood trees use it with stage
            // 0.
            return range(lo, hi, produce, CropState.HARVESTABLE, stage, 0);
        }

        Table sick(int lo, int hi, CompostType produce) {
            // Diseased stages start at 1, not 0, so the first diseased value is stage 1.
            return range(lo, hi, produce, CropState.DISEASED, 1, 1);
        }

        Table dead(int lo, int hi, CompostType produce) {
            // Dead stages also start at 1.
            return range(lo, hi, produce, CropState.DEAD, 1, 1);
        }

        // Fully grown, waiting for its health check (or for the bin to be opened).
        Table grown(int value, CompostType produce) {
            // The stage is one below the produce's growing yield, so a produce with a growing
            // yield of 5 is shown at stage 4.
            return range(value, value, produce, CropState.GROWING, produce.getGrowingYield() - 1, 0);
        }

        Table herb(int lo, CompostType produce) {
            // Example: herb(4, GUAM) gives GROWING stages 0 to 3 for values 4 to 7, then
            // HARVESTABLE stages 2, 1 and 0 for values 8 to 10. The next herb starts at 4 + 7 =
            // 11.
            return grow(lo, lo + 3, produce).range(lo + 4, lo + 6, produce, CropState.HARVESTABLE, 2, -1);
        }

        Table fruit(int lo, CompostType produce) {
            // Example: fruit(8, APPLE) fills growing 8 to 13, harvestable 14 to 20, diseased 21 to
            // 26 and dead 27 to 32, then the stump at 33 and the grown value at 34. The next tree
            // starts at 35, which is 27 values on.
            return grow(lo, lo + 5, produce).ripe(lo + 6, lo + 12, produce).sick(lo + 13, lo + 18, produce)
                .dead(lo + 19, lo + 24, produce).ripe(lo + 25, lo + 25, produce, 0).grown(lo + 26, produce);
        }
    }
}

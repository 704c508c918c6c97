package farming.patch;

import lombok.Getter;

import net.runelite.api.Item;

/**
 * The items the tool leprechaun keeps: item id, its button in the leprechaun's store (group 125) and
 * in the store's inventory side (group 126), and other items that count as it.
 */
@Getter
public enum BinItem {
    /**
     * The three ints are the item id, then the store button, then the inventory-side button. Any
     * further ids count as the same item.
     */
    RAKE(5341, 8, 1),
    SEED_DIBBER(5343, 9, 2),
    SPADE(952, 10, 3),
    SECATEURS(5329, 11, 4, 7409),
    PLANT_CURE(6036, 14, 7),
    BOTTOMLESS_BUCKET(22997, 15, 8, 22994),
    EMPTY_BUCKET(1925, 16, 9),
    COMPOST(6032, 17, 10),
    SUPER_COMPOST(6034, 18, 11),
    ULTRA_COMPOST(21483, 19, 12);

    private final int itemId;
    private final int widgetChild;
    private final int altWidgetChild;
    private final int[] alternateIds;

    /**
     * With no extra ids, alternateIds is an empty array, never null.
     */
    BinItem(int itemId, int widgetChild, int altWidgetChild, int... alternateIds) {
        this.itemId = itemId;
        this.widgetChild = widgetChild;
        this.altWidgetChild = altWidgetChild;
        this.alternateIds = alternateIds;
    }

    /**
     * The leprechaun item an inventory or equipment item counts as, or null.
     */
    public static BinItem fromItem(Item item) {
        // Entries are tried in declared order, main id first and then alternates. The first match
        // wins.
        for (BinItem binItem : values()) {
            if (binItem.itemId == item.getId()) {
                return binItem;
            }
            for (int id : binItem.alternateIds) {
                if (id == item.getId()) {
                    return binItem;
                }
            }
        }
        return null;
    }
}

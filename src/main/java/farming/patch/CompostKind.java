package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kinds of compost a patch can be treated with: the compost's item id, the tool leprechaun's
 * item for it, and the compost bin produce it comes from. LUNAR_SPELL treats patches with the
 * Fertile Soil spell and takes no compost item.
 */
@Getter
@RequiredArgsConstructor
public enum CompostKind {
    COMPOST(6032, BinItem.COMPOST, CompostType.COMPOST),
    SUPER(6034, BinItem.SUPER_COMPOST, CompostType.SUPERCOMPOST),
    ULTRA(21483, BinItem.ULTRA_COMPOST, CompostType.ULTRACOMPOST),
    /**
     * LUNAR_SPELL has no item id (-1), bin item or produce, so getDefinition returns null for it.
     */
    LUNAR_SPELL(-1, null, null);

    private final int itemId;
    private final BinItem binItem;
    private final CompostType produce;

    /**
     * The state of a compost bin full of this kind, ready to be taken out.
     */
    public PatchState getDefinition() {
        // The bin reads as harvestable at stage 0.
        return produce == null ? null : new PatchState(produce, CropState.HARVESTABLE, 0);
    }
}

package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The player animations seen while harvesting a patch.
 */
@Getter
@RequiredArgsConstructor
public enum FarmingAnimation {
    HERB(2282),
    ALLOTMENT(830),
    BUSH(2281),
    FRUIT_TREE(2280),
    FLOWER(2292);

    private final int animationId;

    /**
     * The harvesting animation with this id, or null when the id is not one.
     */
    public static FarmingAnimation of(int animationId) {
        // The ids are distinct, so at most one animation matches.
        for (FarmingAnimation animation : values()) {
            if (animation.animationId == animationId) {
                return animation;
            }
        }
        return null;
    }
}

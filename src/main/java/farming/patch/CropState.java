package farming.patch;

import java.awt.Color;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a patch (or compost bin) is doing right now, with the colour the overlay paints it in.
 */
@Getter
@RequiredArgsConstructor
public enum CropState {
    /**
     * GROWING and HARVESTABLE share a colour, and so do DISEASED and FILLING. The overlay alone
     * cannot tell them apart.
     */
    GROWING(new Color(55, 240, 70)),
    HARVESTABLE(new Color(55, 240, 70)),
    DISEASED(new Color(230, 150, 30)),
    DEAD(new Color(230, 30, 30)),
    FILLING(new Color(230, 150, 30)),
    EMPTY(new Color(77, 77, 77));

    private final Color color;
}

/*
 * Immutable value holding a patch's produce, crop state and stage, from which yield, duration and
 * whether planting is possible are derived.
 */
package farming.patch;

import lombok.Value;
import net.unethicalite.api.game.Vars;

@Value
public class PatchState {
    CompostType produce;
    CropState cropState;
    int stage;

    public int getYield()
    {
        // Only harvestable and growing crops yield anything; every other state gives 0.
        switch (cropState)
        {
            case HARVESTABLE:
                return produce.getHarvestYield();
            case GROWING:
                return produce.getGrowingYield();
            case FILLING:
            case EMPTY:
            default:
                return 0;
        }
    }

    public int getDuration()
    {
        if (cropState == CropState.HARVESTABLE)
        {
            return produce.getHarvestDuration();
        }

        // Filling shares the harvest duration with harvestable; every other state falls through to
        // the grow duration.
        if (cropState == CropState.FILLING)
        {
            return produce.getHarvestDuration();
        }

        return produce.getGrowDuration();
    }

    public boolean canPlant() {
        // Plantable when the patch is empty, when weeds are at stage 0, or when weeds show and
        // varbit 5557 is above zero.
        return cropState == CropState.EMPTY || (stage == 0 && produce == CompostType.WEEDS) || (produce == CompostType.WEEDS && Vars.getBit(5557) > 0);
    }
}

/*
 * Chooses the patch to act on in the player's current region, using the compost type reported by
 * the injected source. findPatch returns null while the source has no compost type, and isReady
 * forwards the source's flag.
 */
package farming.patch;

import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Inject;

public class PatchResolver implements PatchProvider {
    private final PatchRegistry patchRegistry;
    private final PatchSource2 source;
    private final FarmingTracker farmingTracker;

    @Inject
    public PatchResolver(PatchSource2 source, FarmingTracker farmingTracker, PatchRegistry patchRegistry) {
        this.source = source;
        this.farmingTracker = farmingTracker;
        this.patchRegistry = patchRegistry;
    }

    @Override
    public FarmingPatch findPatch() {
        final CompostType compostType = source.getCompostType();
        if (compostType == null) {
            return null;
        }

        return pickPatch(getRegion().getPatches(), compostType);
    }

    @Override
    public FarmingRegion getRegion() {
        return patchRegistry.getCurrentRegion();
    }

    /**
     * For allotments, considers only ALLOTMENT patches whose produce is neither the wanted type
     * nor WEEDS, and takes the highest produce ordinal, with equal ordinals keeping the earliest
     * patch. If the type is not an allotment or no allotment qualifies, falls back to the first
     * patch of the matching plant type, which may already hold the wanted produce, or to null if
     * none match.
     */
    private FarmingPatch pickPatch(FarmingPatch[] patches, CompostType compostType) {
        FarmingPatch patch = null;
        if (compostType.getPlantType() == PlantType.ALLOTMENT) {
            // Prefer the allotment whose current compost is the highest that differs from the wanted one
            patch = Stream.of(patches)
                    .filter((candidate) -> {
                        return candidate.getImplementation() == PlantType.ALLOTMENT;
                    })
                    .filter((candidate) -> {
                        return candidate.getPatchState().getProduce() != compostType && candidate.getPatchState().getProduce() != CompostType.WEEDS;
                    })
                    .max(Comparator.comparingInt((candidate) -> candidate.getPatchState().getProduce().ordinal()))
                    .orElse(null);
        }

        if (patch == null) {
            patch = Stream.of(patches)
                    .filter((candidate) -> candidate.getImplementation() == compostType.getPlantType())
                    .findFirst()
                    .orElse(null);
        }

        return patch;
    }

    @Override
    public boolean isReady() { return source.isReady(); }
}

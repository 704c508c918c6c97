package farming.patch;

import static farming.patch.CompostType.*;
import static farming.patch.CropState.*;
import static farming.patch.PlantType.ALLOTMENT;
import static farming.patch.PlantType.BUSH;
import static farming.patch.PlantType.FLOWER;
import static farming.patch.PlantType.HERB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.Host;

import java.util.Set;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.Test;

class PatchRulesTest {
    private final PatchRegistry registry = new PatchRegistry();

    private Set<Integer> regionsAt(int x, int y, int plane) {
        return registry.getRegionsAt(new WorldPoint(x, y, plane)).stream()
                .map(FarmingRegion::getRegionId).collect(Collectors.toSet());
    }

    private static void is(PlantType type, int value, CompostType produce, CropState cropState, int stage) {
        assertEquals(new PatchState(produce, cropState, stage), type.findState(value), type + " " + value);
    }

    @Test
    void regionBounds() {
        // Falador (north of y 3272, any plane) and the Port Sarim spirit tree (south of it)
        assertEquals(Set.of(12083), regionsAt(3057, 3272, 1));
        assertEquals(Set.of(12082), regionsAt(3057, 3271, 0));
        // Catherby's strip on the ground floor of region 11317, else its fruit tree
        assertEquals(Set.of(11062), regionsAt(2839, 3440, 0));
        assertEquals(Set.of(11317), regionsAt(2839, 3440, 1));
        assertEquals(Set.of(), regionsAt(2839, 3440, 2));
        assertEquals(Set.of(11317), regionsAt(2840, 3440, 0));
        assertEquals(Set.of(11317), regionsAt(2839, 3439, 0));
        assertEquals(Set.of(11062), regionsAt(2800, 3400, 2));
        // Fossil Island: ground plane only, not the ladder and stair tiles
        assertEquals(Set.of(14651), regionsAt(3740, 3805, 0));
        assertEquals(Set.of(), regionsAt(3740, 3805, 1));
        assertEquals(Set.of(), regionsAt(3728, 3831, 0));
        assertEquals(Set.of(14651), regionsAt(3728, 3833, 0));
        assertEquals(Set.of(), regionsAt(3747, 3830, 0));
        assertEquals(Set.of(), regionsAt(3753, 3868, 0));
        assertEquals(Set.of(14651), regionsAt(3753, 3871, 0));
        assertEquals(Set.of(), regionsAt(0, 0, 0));
    }

    @Test
    void readyTimeIsTheIntervalStepPlusStages() throws Exception {
        FarmingTracker tracker = new Host().get(FarmingTracker.class);
        String profile = "rsprofile.default";
        assertEquals(1_699_999_200L, tracker.computeReadyTime(20, 0, 1_700_000_123L, profile));
        assertEquals(1_700_002_800L, tracker.computeReadyTime(20, 3, 1_700_000_123L, profile));
        assertEquals(1_700_000_400L, tracker.computeReadyTime(20, 1, 1_699_999_200L, profile));
        assertEquals(1_700_001_300L, tracker.computeReadyTime(5, 4, 1_700_000_123L, profile));
    }

    @Test
    void canPlant() throws Exception {
        Host host = new Host();
        assertTrue(PlantType.COMPOST.findState(0).canPlant());
        assertTrue(HERB.findState(3).canPlant());
        assertFalse(HERB.findState(0).canPlant());
        assertFalse(HERB.findState(4).canPlant());
        host.client.setVarbit(5557, 1);
        assertTrue(HERB.findState(0).canPlant());
        assertFalse(HERB.findState(4).canPlant());
    }

    // Values checked against RuneLite's PatchImplementation.
    @Test
    void findStateMatchesRuneLite() {
        is(HERB, 0, WEEDS, GROWING, 3);
        is(HERB, 3, WEEDS, GROWING, 0);
        is(HERB, 4, GUAM, GROWING, 0);
        is(HERB, 8, GUAM, HARVESTABLE, 2);
        is(HERB, 10, GUAM, HARVESTABLE, 0);
        is(HERB, 128, GUAM, DISEASED, 1);
        is(HERB, 172, ANYHERB, DEAD, 3);
        assertNull(HERB.findState(256));
        is(ALLOTMENT, 5, WEEDS, GROWING, 3);
        is(ALLOTMENT, 12, POTATO, HARVESTABLE, 2);
        is(ALLOTMENT, 172, STRAWBERRY, DISEASED, 1);
        is(ALLOTMENT, 199, POTATO, DEAD, 1);
        is(FLOWER, 8, MARIGOLD, GROWING, 0);
        is(FLOWER, 12, MARIGOLD, HARVESTABLE, 0);
        is(FLOWER, 33, SCARECROW, GROWING, 2);
        is(FLOWER, 221, LIMPWURT, DEAD, 1);
        is(BUSH, 9, REDBERRIES, GROWING, 4);
        is(BUSH, 14, REDBERRIES, HARVESTABLE, 4);
        is(BUSH, 187, WHITEBERRIES, DEAD, 8);
        is(BUSH, 250, REDBERRIES, GROWING, 5);
        is(PlantType.COMPOST, 0, EMPTY_COMPOST_BIN, EMPTY, 0);
        is(PlantType.COMPOST, 15, COMPOST, FILLING, 14);
        is(PlantType.COMPOST, 16, COMPOST, HARVESTABLE, 0);
        is(PlantType.COMPOST, 94, COMPOST, GROWING, 2);
        assertNull(PlantType.COMPOST.findState(63));
    }

    @Test
    void settingsActiveAndResult() {
        FarmingPatch[] falador = registry.getRegionMap().get(PatchLocation.FALADOR).getPatches();
        FarmingPatch allotment = falador[0];
        FarmingPatch flower = falador[2];
        FarmingPatch herb = falador[3];
        FarmingPatch bin = falador[4];
        PatchSettings settings = new PatchSettings(true, HerbConfig.RANARR, AllotmentConfig.NOTHING,
                AllotmentConfig.POTATO, null, BushConfig.DEFAULT, null, null, null);
        assertTrue(settings.isActive(herb));
        assertEquals(BirdhouseDepositItems.RANARR, settings.getSeed(herb));
        assertFalse(settings.isActive(flower));
        assertNull(settings.getSeed(flower));
        assertFalse(settings.isActive(bin));
        assertNull(settings.getSeed(bin));
        // the allotment's name test is hidden (blank), so every allotment takes the second choice
        assertTrue(settings.isActive(allotment));
        assertNull(settings.getSeed(allotment));
        // an allotment without a name has no setting, as getSeed says
        FarmingPatch unnamed = new FarmingPatch(null, allotment.getVarbitId(), PlantType.ALLOTMENT);
        assertNull(settings.getSeed(unnamed));
        assertFalse(settings.isActive(unnamed));

        PatchSettings others = new PatchSettings(false, HerbConfig.DEFAULT, null, null, FlowerConfig.WOAD,
                null, null, null, null);
        assertEquals(BirdhouseDepositItems.DEFAULT, others.getSeed(herb));
        assertEquals(BirdhouseDepositItems.WOAD, others.getSeed(flower));
        assertFalse(others.isActive(allotment));
    }

    @Test
    void compostTypeCodes() {
        assertTrue(CompostSets.compostTypeCodes.contains(GUAM.getItemId()));
        assertTrue(CompostSets.compostTypeCodes.contains(WEEDS.getItemId()));
        assertTrue(CompostSets.compostTypeCodes.contains(SEAWEED.getItemId()));
        assertFalse(CompostSets.compostTypeCodes.contains(TEAK.getItemId()));
        assertFalse(CompostSets.compostTypeCodes.contains(COMPOST.getItemId()));
        assertFalse(CompostSets.compostTypeCodes.contains(SCARECROW.getItemId()));
    }

    @Test
    void contractPatchChoice() throws Exception {
        Host host = new Host();
        PatchSource2 source = host.get(PatchSource2.class);
        PatchResolver resolver =
                new PatchResolver(source, host.get(FarmingTracker.class), host.get(PatchRegistry.class));
        FarmingPatch[] guild = resolver.getRegion().getPatches();
        IntConsumer contract = itemId -> host.get(ConfigManager.class)
                .setRSProfileConfiguration(PatchSource2.CONTRACT_GROUP, PatchSource2.CONTRACT_KEY, itemId);
        int north = guild[3].getVarbitId();
        int south = guild[4].getVarbitId();
        assertNull(resolver.findPatch());

        contract.accept(POTATO.getItemId());
        host.client.setVarbit(north, 13); // onion
        host.client.setVarbit(south, 20); // cabbage, the later produce
        assertSame(guild[4], resolver.findPatch());
        host.client.setVarbit(north, 21);
        host.client.setVarbit(south, 14);
        assertSame(guild[3], resolver.findPatch());
        host.client.setVarbit(north, 6); // potato
        host.client.setVarbit(south, 3); // weeds: so the first allotment
        assertSame(guild[3], resolver.findPatch());
        contract.accept(REDBERRIES.getItemId());
        assertSame(guild[1], resolver.findPatch());
        contract.accept(SEAWEED.getItemId());
        assertNull(resolver.findPatch());
    }
}

/*
 * Tracks farming patches over a run. It reads the patch varbits near the player and stores each
 * patch's state and timestamp in the profile config. From those records it predicts when crops
 * finish, picks the next patch region and patch to work on, and works out which tools, compost and
 * seeds are still missing. Per-location settings live in patchConfigs, which loadPatchConfigs must
 * fill before any lookup through getConfigFor or getPatchConfig. updatePatchTimers writes the
 * records that loadPlan parses, and refreshStates folds the predictions into per-group state and
 * time maps that getState and getStateTime read.
 */
package farming.patch;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.WidgetNode;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Injected as a singleton, so every consumer shares the same cached region, cached target and
 * state maps.
 */
@Singleton
public class FarmingTracker {
    /**
     * These four patterns are compiled in the static initializer from string table entries and are
     * read only by isValidPlayerName.
     */
    private static final Pattern validNamePattern;
    private static final Pattern containsDigitPattern;
    private static final Pattern fullNamePattern;
    private static final Pattern excludedNamePattern;
    /**
     * Keyed by location and rebuilt as a whole by loadPatchConfigs. It stays empty until the first
     * load, so getConfigFor and getPatchConfig return null before then.
     */
    private final Map<PatchLocation, PatchSettings> patchConfigs = new HashMap<>();
    private final PatchRegistry patchRegistry;
    private final Client client;
    private final SquireFarmerConfig farmerConfig;
    private final ConfigManager configManager;
    private final SquireFarmer farmer;
    /**
     * Holds compost records per patch. hasTrackedState reads them, onChatMessage and
     * updatePatchTimers write them, and registerListeners puts this object on the event bus.
     */
    private final BirdHouseContext compostTracker;
    private final NpcDialogListener dialogListener;
    /**
     * patchStates and patchTimes are always written together by refreshStates and cleared together
     * by reset. A stored time is -1 for UNKNOWN or EMPTY, 0 for COMPLETED and the latest finish
     * epoch second otherwise.
     */
    private final Map<PatchGroup, GroupState> patchStates = new EnumMap<>(PatchGroup.class);
    private final Map<PatchGroup, Long> patchTimes = new EnumMap<>(PatchGroup.class);
    /**
     * The patch last returned by getTarget. Chat-detected compost is attached to it, and
     * registering or unregistering listeners drops it.
     */
    private FarmingPatch cachedTarget;
    /**
     * The region last chosen by getCurrentPatchGroup. canReachPatch reads it directly without
     * recomputing it.
     */
    private FarmingRegion cachedPatchGroup;
    /**
     * lastPatchGroups holds the regions seen on the previous updatePatchTimers call.
     * alreadyChecked is true only within a call whose region set differs from that one, and while
     * it is true the growth-time calibration branch is blocked.
     */
    private Collection<FarmingRegion> lastPatchGroups;
    private boolean alreadyChecked;
    /**
     * Only stores the collaborators. No settings are loaded here, so registerListeners or a config
     * change must run before any lookup of patch settings.
     */
    @Inject
    private FarmingTracker(PatchRegistry patchRegistry, Client client, SquireFarmerConfig farmerConfig, ConfigManager configManager, SquireFarmer farmer, BirdHouseContext compostTracker, NpcDialogListener dialogListener) {
        this.patchRegistry = patchRegistry;
        this.client = client;
        this.farmerConfig = farmerConfig;
        this.configManager = configManager;
        this.farmer = farmer;
        this.compostTracker = compostTracker;
        this.dialogListener = dialogListener;
    }

    /**
     * Both tables are filled once by the static initializer. intTable[0x0] holds 1 and
     * intTable[0x1] holds 0, so "intTable[0x0] != 0" reads as true and "intTable[0x1] != 0" reads
     * as false throughout.
     */
    private static int[] intTable;
    private static String[] stringTable;

    /**
     * Fills all 0x34 (52) slots. This must run before initStringTable, because xorDecode reads
     * intTable[0x1] and decryptDesEcb reads intTable[0xa].
     */
    private static void initIntTable() {
        intTable = new int[0x34];
        intTable[0x0] = 1;
        intTable[0x1] = 0;
        intTable[0x2] = 0x346d;
        intTable[0x3] = 0x15b5;
        intTable[0x4] = 0x2;
        intTable[0x5] = 0x3;
        intTable[0x6] = 0x4;
        intTable[0x7] = 0x5;
        intTable[0x8] = 0x6;
        intTable[0x9] = 0x7;
        intTable[0xa] = 0x8;
        intTable[0xb] = 0x9;
        intTable[0xc] = 0xa;
        intTable[0xd] = 0xb;
        intTable[0xe] = 0xc;
        intTable[0xf] = 0xd;
        intTable[0x10] = 0xe;
        intTable[0x11] = 0xf;
        intTable[0x12] = 0x10;
        intTable[0x13] = 0x11;
        intTable[0x14] = 0x12;
        intTable[0x15] = 0x13;
        intTable[0x16] = 0x14;
        intTable[0x17] = 0x15;
        intTable[0x18] = 0x16;
        intTable[0x19] = 0x17;
        intTable[0x1a] = 0x18;
        intTable[0x1b] = 0x19;
        intTable[0x1c] = 0x1a;
        intTable[0x1d] = 0x1b;
        intTable[0x1e] = 0x1c;
        intTable[0x1f] = 0x1d;
        intTable[0x20] = 0x1e;
        intTable[0x21] = 0x3c;
        intTable[0x22] = 0x1f;
        intTable[0x23] = 0x20;
        intTable[0x24] = 0x21;
        intTable[0x25] = 0x22;
        intTable[0x26] = 0x28;
        intTable[0x27] = 0x23;
        intTable[0x28] = 0x24;
        intTable[0x29] = 0x25;
        intTable[0x2a] = 0x26;
        intTable[0x2b] = 0x27;
        intTable[0x2c] = 0x29;
        intTable[0x2d] = 0x2a;
        intTable[0x2e] = 0x2b;
        intTable[0x2f] = 0x2c;
        intTable[0x30] = 0x2d;
        intTable[0x31] = 0x2e;
        intTable[0x32] = 0x2f;
        intTable[0x33] = 0x30;
    }

    /**
     * Three-way comparison of two epoch values that returns -1, 0 or 1; for example compareTime(5,
     * 9) is -1. Callers test only the sign, through isPositive or isNotPositive.
     */
    private static int compareTime(long first, long second) {
        return first < second ? -1 : (first == second) ? 0 : 1;
    }

    /**
     * Only game and spam messages are considered. When the message maps to a compost kind, that
     * kind is recorded against cachedTarget, which is whatever getTarget last returned and may be
     * null if it has not run yet.
     */
    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE) && notSame(chatMessage.getType(), ChatMessageType.SPAM)) {
            return;
        }

        CompostKind result = BirdHouseContext.fromMessage(chatMessage.getMessage());
        if (isNull(result)) {
            return;
        }

        compostTracker.setCompost(cachedTarget, result);
    }

    /**
     * A change in any other config group is ignored. A change in the matching group reloads the
     * settings of every location, not just the changed one.
     */
    @Subscribe
    public void onConfigChanged(ConfigChanged configChanged) {
        if (isFalse(configChanged.getGroup().equals(stringTable[0x1]) ? 1 : 0)) {
            return;
        }

        loadPatchConfigs();
    }

    /**
     * May recompute the current region through getCurrentPatchGroup. It returns null when there is
     * no active region or the region id has no PatchLocation.
     */
    public WorldPoint getPatchLocation() {
        FarmingRegion group = getCurrentPatchGroup();
        if (isNull(group)) {
            return null;
        }

        PatchLocation location = PatchLocation.fromRegion(group.getRegionId());
        if (isNull(location)) {
            return null;
        }

        return location.getLocation();
    }

    /**
     * The bottomless option wins over the configured compost type. ULTRA and SUPER map to their
     * own bin items, and every other type falls through to plain COMPOST.
     */
    private BinItem getCompostKind() {
        if (isTrue(farmerConfig.bottomless() ? 1 : 0)) {
            return BinItem.BOTTOMLESS_BUCKET;
        }

        switch (farmerConfig.compostType()) {
            case ULTRA: {
                return BinItem.ULTRA_COMPOST;
            }
            case SUPER: {
                return BinItem.SUPER_COMPOST;
            }
        }

        return BinItem.COMPOST;
    }

    /**
     * After clearing, refreshStates immediately rebuilds both maps from the stored records.
     * Nulling lastPatchGroups makes the next updatePatchTimers call treat the region set as
     * changed.
     */
    public void reset() {
        patchStates.clear();
        patchTimes.clear();
        lastPatchGroups = null;
        refreshStates();
    }

    /**
     * Recomputes the target when there is none, when the player has left the target's region, or
     * when isTargetReady now reports the cached patch as needing no work.
     */
    public FarmingPatch getTarget() {
        if (!isNotNull(cachedTarget) || !isTrue(cachedTarget.getRegion().isInRegion(client) ? 1 : 0) || isTrue(isTargetReady(cachedTarget) ? 1 : 0)) {
            cachedTarget = findNextTarget();
        }

        return cachedTarget;
    }

    /**
     * Returns the first patch, in region order, that isTargetReady reports as still needing work
     * and that has a resolvable seed setting. A patch in the weeds state at stage 0 is skipped
     * when no planting item for it is in the inventory. It returns null when there is no region or
     * nothing matches.
     */
    private FarmingPatch findNextTarget() {
        FarmingRegion group = getCurrentPatchGroup();
        if (isNull(group)) {
            return null;
        }

        return Arrays.stream(group.getPatches()).filter((patch) -> isFalse(isTargetReady(patch) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0).filter(this::isPlantable).filter((patch) -> {
            if (isNull(findPlantingItem(patch)) && !isFalse(isWeedsAtStage(patch) ? 1 : 0)) {
                return intTable[0x1] != 0;
            }

            return intTable[0x0] != 0;
        }).findFirst().orElse(null);
    }

    /**
     * Keeps the cached region until isPatchGroupReady reports it finished. Because
     * isPatchGroupReady returns false while the player is outside the location radius, a region
     * being walked to stays cached.
     */
    public FarmingRegion getCurrentPatchGroup() {
        if (!isNotNull(cachedPatchGroup) || isTrue(isPatchGroupReady(cachedPatchGroup) ? 1 : 0)) {
            cachedPatchGroup = findActivePatchGroup();
        }

        return cachedPatchGroup;
    }

    /**
     * Dropping the cached target forces getTarget to search again, and reloading settings
     * guarantees that patchConfigs is filled before any lookups.
     */
    public void registerListeners(EventBus eventBus) {
        eventBus.register(compostTracker);
        eventBus.register(dialogListener);
        cachedTarget = null;
        loadPatchConfigs();
    }

    /**
     * Also reloads settings, so patchConfigs stays filled after the helpers leave the event bus.
     */
    public void unregisterListeners(EventBus eventBus) {
        eventBus.unregister(compostTracker);
        eventBus.unregister(dialogListener);
        cachedTarget = null;
        loadPatchConfigs();
    }

    /**
     * Grape patches look up a fixed item id. Flower patches use the flower compost setting and all
     * others use the general one. When the two settings are the same constant, the item is matched
     * by a lowercase name substring instead of by item id.
     */
    public Item findCompostItem(FarmingPatch patch) {
        if (isSame(patch.getImplementation(), PlantType.GRAPES)) {
            return Inventory.getFirst(intTable[0x2]);
        }

        CompostKind kind = (isSame(patch.getImplementation(), PlantType.FLOWER) ? farmerConfig.compostTypeFlowers() : farmerConfig.compostType());

        Item item = isSame(farmerConfig.compostTypeFlowers(), farmerConfig.compostType()) ? Inventory.getFirst(i -> isTrue(i.getName().toLowerCase().contains(stringTable[0x26]) ? 1 : 0) && isFalse(i.getName().toLowerCase().contains(stringTable[0x27]) ? 1 : 0)) : Inventory.getFirst(kind.getItemId());
        // The name-based fallback runs only when nothing was found and either the two compost
        // settings match or the patch is not a flower. For example, a flower patch with its own
        // compost type and none in the inventory returns null.
        if (isNull(item) && (!notSame(farmerConfig.compostTypeFlowers(), farmerConfig.compostType()) || notSame(patch.getImplementation(), PlantType.FLOWER))) {
            item = Inventory.getFirst(i -> isTrue(i.getName().toLowerCase().contains(stringTable[0x24]) ? 1 : 0) && isFalse(i.getName().toLowerCase().contains(stringTable[0x25]) ? 1 : 0));
        }

        return item;
    }

    /**
     * Reads the stored record under the profile key that is currently active.
     */
    public CropPrediction getPlanForTarget(FarmingPatch patch) {
        return loadPlan(patch, configManager.getRSProfileKey());
    }

    /**
     * Returns null when the region has no seed setting for the patch, or when a DEFAULT setting
     * resolves to nothing concrete. It also needs the region's settings to be loaded. The first
     * matching stack counts only if it holds at least the required count; for example, a count of
     * 3 with a stack of 2 returns null.
     */
    public Item findPlantingItem(FarmingPatch patch) {
        if (isSame(patch.getImplementation(), PlantType.GRAPES)) {
            return Inventory.getFirst(BirdhouseDepositItems.GRAPES.getItemId());
        }

        PatchSettings runConfig = getConfigFor(patch.getRegion());
        BirdhouseDepositItems item = runConfig.getSeed(patch);
        if (isNull(item)) {
            return null;
        }

        if (isSame(item, BirdhouseDepositItems.DEFAULT)) {
            item = getDefaultProduce(patch.getImplementation());
        }

        if (notSame(item, BirdhouseDepositItems.DEFAULT) && !isNull(item)) {
            Item result = Inventory.getFirst(item.getItemId());
            return isNotNull(result) && !lessThan(result.getQuantity(), item.getCount()) ? result : null;
        }

        return null;
    }

    /**
     * True means the patch needs no action now: its region has no settings, it is a tree, it is
     * inactive or flagged, or it is judged settled below. False means the patch still needs work.
     */
    private boolean isTargetReady(FarmingPatch patch) {
        PatchSettings config = getConfigFor(patch.getRegion());
        if (isNull(config)) {
            return intTable[0x0] != 0;
        }

        PatchState plan = patch.getPatchState();
        if (isFalse(patch.getImplementation().isTree() ? 1 : 0) && isTrue(config.isActive(patch) ? 1 : 0) && isFalse(config.isFlagSet() ? 1 : 0)) {
            // A bush at stage 0 that is not weeds counts as settled.
            if (isSame(patch.getImplementation(), PlantType.BUSH) && isFalse(plan.getStage()) && notSame(plan.getProduce(), CompostType.WEEDS)) {
                return intTable[0x0] != 0;
            }

            // Counts as settled only while growing and not weeds. A growing grape also needs a
            // compost record before it counts as settled.
            return isSame(plan.getCropState(), CropState.GROWING) && (!notSame(plan.getProduce(), CompostType.GRAPE) || isTrue(hasTrackedState(patch) ? 1 : 0)) && notSame(plan.getProduce(), CompostType.WEEDS) ? intTable[0x0] != 0 : intTable[0x1] != 0;
        }

        return intTable[0x0] != 0;
    }

    /**
     * Each group starts as unknown and empty. Any plan with a non-negative produce id clears
     * unknown, and any such plan that is neither weeds nor scarecrow clears empty and contributes
     * its finish time. For example, finish estimates of 1000 and 1600 with now at 1200 give
     * IN_PROGRESS at 1600, and with now at 1700 they give COMPLETED at 0.
     */
    private void refreshStates() {
        for (Map.Entry<PatchGroup, Set<FarmingPatch>> entry : patchRegistry.getGroups().entrySet()) {
            long latest = 0;
            boolean hasUnknown = intTable[0x0] != 0;
            boolean hasEmpty = intTable[0x0] != 0;

            for (FarmingPatch patch : entry.getValue()) {
                CropPrediction plan = getPlanForTarget(patch);

                if (isNotNull(plan)) {
                    // A negative produce id leaves the patch out entirely, so it counts neither as
                    // known nor as planted.
                    if (isNegative(plan.getProduce().getItemId())) {
                        continue;
                    }

                    hasUnknown = intTable[0x1] != 0;
                    if (notSame(plan.getProduce(), CompostType.WEEDS) && notSame(plan.getProduce(), CompostType.SCARECROW)) {
                        hasEmpty = intTable[0x1] != 0;
                        latest = Math.max(latest, plan.getDoneEstimate());
                    }
                }
            }

            GroupState state;
            long time;

            if (isTrue(hasUnknown ? 1 : 0)) {
                state = GroupState.UNKNOWN;
                time = -1L;
            }
            else if (isTrue(hasEmpty ? 1 : 0)) {
                state = GroupState.EMPTY;
                time = -1L;
            }
            else if (isNotPositive(compareTime(latest, Instant.now().getEpochSecond()))) {
                state = GroupState.COMPLETED;
                time = 0L;
            }
            else {
                state = GroupState.IN_PROGRESS;
                time = latest;
            }

            patchStates.put(entry.getKey(), state);
            patchTimes.put(entry.getKey(), time);
        }
    }

    /**
     * Rebuilds every group's state from the stored records before reading, unlike getState, which
     * returns whatever the last refresh left.
     */
    public GroupState getCurrentState(PatchGroup group) {
        refreshStates();
        return getState(group);
    }

    /**
     * Returns UNKNOWN for a group that no refresh has recorded yet.
     */
    public GroupState getState(PatchGroup group) {
        GroupState groupState = patchStates.get(group);
        return isNull(groupState) ? GroupState.UNKNOWN : groupState;
    }

    /**
     * Returns -1 for a group that no refresh has recorded yet, matching the value used for UNKNOWN
     * and EMPTY.
     */
    public long getStateTime(PatchGroup group) {
        Long state = patchTimes.get(group);
        return isNull(state) ? -1 : state;
    }

    /**
     * Builds the tool and compost list for the current region, with counts of 1 per entry or per
     * compost category. It returns an empty map when there is no region.
     */
    private Map<BinItem, Integer> countCompostNeeds() {
        Map<BinItem, Integer> needed = new HashMap<>();
        FarmingRegion group = getCurrentPatchGroup();
        if (isNull(group)) {
            return needed;
        }

        // A rake is needed only if some patch whose planting item is in the inventory is still in
        // the weeds state at a stage above 0.
        if (isTrue(Arrays.stream(group.getPatches()).filter((patch) -> isNotNull(findPlantingItem(patch)) ? intTable[0x0] != 0 : intTable[0x1] != 0).anyMatch((patch) -> isSame(patch.getPatchState().getProduce(), CompostType.WEEDS) && isPositive(patch.getPatchState().getStage()) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.put(BinItem.RAKE, intTable[0x0]);
        }

        needed.put(BinItem.SEED_DIBBER, intTable[0x0]);
        needed.put(BinItem.SECATEURS, intTable[0x0]);
        needed.put(BinItem.SPADE, intTable[0x0]);

        // Trees and patches that already have a compost record are left out, so compost is counted
        // only for patches that still lack it.
        List<FarmingPatch> plantable = Arrays.stream(group.getPatches()).filter((patch) -> isFalse(patch.getImplementation().isTree() ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0).filter((patch) -> isFalse(hasTrackedState(patch) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0).filter(this::isPlantable).collect(Collectors.toList());
        int nonTreeCount = (int) Arrays.stream(group.getPatches()).filter((patch) -> isFalse(patch.getImplementation().isTree() ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0).count();

        // One plant cure covers the region as soon as any patch in it is diseased.
        boolean hasDisease = Arrays.stream(group.getPatches()).anyMatch((patch) -> isSame(patch.getPatchState().getCropState(), CropState.DISEASED) ? intTable[0x0] != 0 : intTable[0x1] != 0);
        if (isTrue(hasDisease ? 1 : 0)) {
            needed.put(BinItem.PLANT_CURE, intTable[0x0]);
        }

        PatchSettings settings = getConfigFor(group);

        // If flower compost is LUNAR_SPELL, the method returns here, so no compost and no
        // bottomless bucket is listed at all.
        if (isSame(farmerConfig.compostTypeFlowers(), CompostKind.LUNAR_SPELL)) {
            return needed;
        }

        if (notSame(settings.getFlower(), FlowerConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.FLOWER) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            // Adds one per region, not one per flower patch. If the flower and general types share
            // a bin item, the later additions stack onto the same key.
            needed.compute(farmerConfig.compostTypeFlowers().getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        CompostKind type = farmerConfig.compostType();

        // If general compost is LUNAR_SPELL, only the flower count can have been added before this
        // return, and the bottomless step below is skipped.
        if (isSame(type, CompostKind.LUNAR_SPELL)) {
            return needed;
        }

        // Each allotment and seaweed check adds at most one and is told apart by a name substring.
        // For example, SUPER with herb and both allotments plantable gives SUPER_COMPOST 3.
        if (notSame(settings.getAllotment(), AllotmentConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.ALLOTMENT) && isTrue(patch.getName().contains(stringTable[0x2b]) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.compute(type.getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        if (notSame(settings.getAllotmentAlt(), AllotmentConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.ALLOTMENT) && isTrue(patch.getName().contains(stringTable[0x2a]) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.compute(type.getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        if (notSame(settings.getHerb(), HerbConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.HERB) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.compute(type.getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        if (notSame(settings.getSeaweed(), SeaweedConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.SEAWEED) && isTrue(patch.getName().contains(stringTable[0x29]) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.compute(type.getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        if (notSame(settings.getSeaweed(), SeaweedConfig.NOTHING) && isTrue(plantable.stream().anyMatch((patch) -> isTrue(isPlantable(patch) ? 1 : 0) && isSame(patch.getImplementation(), PlantType.SEAWEED) && isTrue(patch.getName().contains(stringTable[0x28]) ? 1 : 0) ? intTable[0x0] != 0 : intTable[0x1] != 0) ? 1 : 0)) {
            needed.compute(type.getBinItem(), (key, count) -> isNull(count) ? intTable[0x0] : count + intTable[0x0]);
        }

        // The bucket replaces only the general type's entry. A flower entry under a different bin
        // item stays in the map.
        if (isTrue(farmerConfig.bottomless() ? 1 : 0)) {
            needed.put(BinItem.BOTTOMLESS_BUCKET, intTable[0x0]);
            needed.remove(type.getBinItem());
        }

        return needed;
    }

    /**
     * Subtracts every inventory and equipment stack from the matching need and keeps only the
     * positive remainders. For example, a need of 3 super compost against a stack of 2 leaves 1,
     * and a held spade drops out.
     */
    public Map<BinItem, Integer> getMissingCompost() {
        Map<BinItem, Integer> compostNeeds = new HashMap<>(countCompostNeeds());

        List<Item> items = new ArrayList<>();
        items.addAll(Inventory.getAll());
        items.addAll(Equipment.getAll());

        for (Item item : items) {
            if (isNull(item)) {
                continue;
            }

            BinItem binItem = BinItem.fromItem(item);
            if (isNull(binItem)) {
                continue;
            }

            if (isTrue(compostNeeds.containsKey(binItem) ? 1 : 0)) {
                compostNeeds.put(binItem, compostNeeds.get(binItem) - item.getQuantity());
            }
        }

        Map<BinItem, Integer> results = new HashMap<>();

        for (Map.Entry<BinItem, Integer> entry : compostNeeds.entrySet()) {
            if (isPositive(entry.getValue())) {
                results.put(entry.getKey(), entry.getValue());
            }
        }

        return results;
    }

    /**
     * Sums seed counts, keyed by item id, over enabled locations for plantable patches that have
     * no prediction or whose finish is not after now. It then subtracts the inventory. For
     * example, two herb patches each needing 1 of the same seed give 2, and holding 1 of it leaves
     * 1.
     */
    public Map<Integer, Integer> getMissingSeeds() {
        Map<Integer, Integer> needed = new HashMap<>();
        long now = Instant.now().getEpochSecond();

        for (PatchLocation patchLocation : PatchLocation.all()) {
            if (isFalse(isPatchEnabled(patchLocation) ? 1 : 0)) {
                continue;
            }

            PatchSettings settings = getPatchConfig(patchLocation);
            FarmingPatch[] patches = patchRegistry.getRegionMap().get(patchLocation).getPatches();

            for (int index = intTable[0x1]; lessThan(index, patches.length); ++index) {
                FarmingPatch patch = patches[index];
                if (isFalse(isPlantable(patch) ? 1 : 0)) {
                    continue;
                }

                // skip patches that are still growing
                CropPrediction prediction = getPlanForTarget(patch);
                if (isNotNull(prediction) && isPositive(compareTime(prediction.getDoneEstimate(), now))) {
                    continue;
                }

                BirdhouseDepositItems seed = settings.getSeed(patch);
                if (isNull(seed)) {
                    continue;
                }

                // isPlantable has already excluded patches whose default resolves to DEFAULT, so
                // after resolution only null needs this check.
                if (isSame(seed, BirdhouseDepositItems.DEFAULT) && isNull(seed = getDefaultProduce(patch.getImplementation()))) {
                    continue;
                }

                needed.put(seed.getItemId(), needed.getOrDefault(seed.getItemId(), intTable[0x1]) + seed.getCount());
            }
        }

        for (Item item : Inventory.getAll()) {
            if (isTrue(needed.containsKey(item.getId()) ? 1 : 0)) {
                // An entry at zero or below is removed rather than kept as a non-positive count.
                int remaining = needed.get(item.getId()) - item.getQuantity();
                if (isNotPositive(remaining)) {
                    needed.remove(item.getId());
                    continue;
                }

                needed.put(item.getId(), remaining);
            }
        }

        return needed;
    }

    /**
     * Checks only the seed configuration, not the inventory. Grapes always qualify, and any other
     * patch qualifies only when its setting resolves to a concrete item other than DEFAULT.
     */
    private boolean isPlantable(FarmingPatch patch) {
        if (isSame(patch.getImplementation(), PlantType.GRAPES)) {
            return intTable[0x0] != 0;
        }

        PatchSettings runConfig = getConfigFor(patch.getRegion());
        BirdhouseDepositItems item = runConfig.getSeed(patch);
        if (isNull(item)) {
            return intTable[0x1] != 0;
        }

        if (isSame(item, BirdhouseDepositItems.DEFAULT)) {
            item = getDefaultProduce(patch.getImplementation());
        }

        return notSame(item, BirdhouseDepositItems.DEFAULT) && isNotNull(item) ? intTable[0x0] != 0 : intTable[0x1] != 0;
    }

    /**
     * Only these four plant types have configurable defaults. Every other type returns DEFAULT,
     * which isPlantable and findPlantingItem treat as having no seed.
     */
    private BirdhouseDepositItems getDefaultProduce(PlantType plantType) {
        switch (plantType) {
            case ALLOTMENT:
                return farmerConfig.defaultAllotment().getPatchData();
            case HERB:
                return farmerConfig.defaultHerb().getPatchData();
            case FLOWER:
                return farmerConfig.defaultFlower().getPatchData();
            case BUSH:
                return farmerConfig.defaultBush().getPatchData();
            default:
                return BirdhouseDepositItems.DEFAULT;
        }
    }

    public long getNextReadyTime(int plantMinutes, int stage) {
        return computeReadyTime(plantMinutes, stage, Instant.now().getEpochSecond(), configManager.getRSProfileKey());
    }

    /**
     * Floors (plantTime + offset) to a multiple of the growth interval, adds stage intervals and
     * removes the offset again. For example, with 20 minutes, no offset, a plant time of 1000 and
     * stage 2, the interval is 1200, the floor is 0 and the result is 2400. With a 300-second
     * offset it is 1200 + 2400 - 300 = 3300. plantMinutes must not be zero, because it is used as
     * a modulus.
     */
    public long computeReadyTime(int plantMinutes, int stage, long plantTime, String rsProfileKey) {
        Integer offsetMinutes = configManager.getConfiguration(stringTable[0x1f], rsProfileKey, stringTable[0x20], int.class);
        Integer offsetDelta = configManager.getConfiguration(stringTable[0x21], rsProfileKey, stringTable[0x22], int.class);

        long offset = 0;
        // The offset applies only when both stored integers exist and the first one is at least
        // plantMinutes or at least intTable[0x26], which is 40. offsetDelta is reduced modulo
        // plantMinutes before it is converted to seconds.
        if (isNotNull(offsetMinutes) && isNotNull(offsetDelta) && (!lessThan(offsetMinutes, plantMinutes) || atLeast(offsetMinutes, intTable[0x26]))) {
            offset = offsetDelta % plantMinutes * 60L;
        }

        long shifted = plantTime + offset;
        long intervalSeconds = plantMinutes * 60L;
        return (shifted - shifted % intervalSeconds) + ((long) stage * intervalSeconds) - offset;
    }

    /**
     * notSame and isSame compare references, which works for the enum constants passed here.
     */
    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    private static boolean atLeast(int a, int b) {
        return a >= b;
    }

    /**
     * isPositive, isNotPositive and isNegative compare against intTable[0x1], which is 0.
     */
    private static boolean isPositive(int v) {
        return v > intTable[0x1];
    }

    private static boolean isNotPositive(int v) {
        return v <= intTable[0x1];
    }

    private static boolean isNegative(int v) {
        return v < intTable[0x1];
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * isTrue and isFalse take an int where 0 means false; callers turn booleans into 1 or 0 first.
     * isFalse(stage) therefore tests for stage 0.
     */
    private static boolean isTrue(int v) {
        return v != intTable[0x1];
    }

    private static boolean isFalse(int v) {
        return v == intTable[0x1];
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    /**
     * Fills all 0x30 (48) slots with three decoders. It needs intTable to be filled already.
     */
    private static void initStringTable() {
        stringTable = new String[0x30];
        stringTable[0x0] = xorDecode("", "");
        stringTable[0x1] = xorDecode("", "");
        stringTable[0x2] = decrypt("", "");
        stringTable[0x3] = decrypt("", "");
        stringTable[0x4] = decryptDesEcb("", "");
        stringTable[0x5] = decryptDesEcb("", "");
        stringTable[0x6] = xorDecode("", "");
        stringTable[0x7] = xorDecode("", "");
        stringTable[0x8] = decrypt("", "");
        stringTable[0x9] = xorDecode("", "");
        stringTable[0xa] = xorDecode("", "");
        stringTable[0xb] = decrypt("", "");
        stringTable[0xc] = decrypt("", "");
        stringTable[0xd] = decryptDesEcb("", "");
        stringTable[0xe] = decryptDesEcb("", "");
        stringTable[0xf] = xorDecode("", "");
        stringTable[0x10] = decrypt("", "");
        stringTable[0x11] = decryptDesEcb("", "");
        stringTable[0x12] = decrypt("", "");
        stringTable[0x13] = xorDecode("", "");
        stringTable[0x14] = decryptDesEcb("", "");
        stringTable[0x15] = decrypt("", "");
        stringTable[0x16] = decrypt("", "");
        stringTable[0x17] = decrypt("", "");
        stringTable[0x18] = xorDecode("", "");
        stringTable[0x19] = decryptDesEcb("", "");
        stringTable[0x1a] = decrypt("", "");
        stringTable[0x1b] = xorDecode("", "");
        stringTable[0x1c] = decryptDesEcb("", "");
        stringTable[0x1d] = decrypt("", "");
        stringTable[0x1e] = decryptDesEcb("", "");
        stringTable[0x1f] = decryptDesEcb("", "");
        stringTable[0x20] = xorDecode("", "");
        stringTable[0x21] = decryptDesEcb("", "");
        stringTable[0x22] = decrypt("", "");
        stringTable[0x23] = decryptDesEcb("", "");
        stringTable[0x24] = decryptDesEcb("", "");
        stringTable[0x25] = xorDecode("", "");
        stringTable[0x26] = decryptDesEcb("", "");
        stringTable[0x27] = decryptDesEcb("", "");
        stringTable[0x28] = xorDecode("", "");
        stringTable[0x29] = xorDecode("", "");
        stringTable[0x2a] = xorDecode("", "");
        stringTable[0x2b] = decryptDesEcb("", "");
        stringTable[0x2c] = xorDecode("", "");
        stringTable[0x2d] = decryptDesEcb("", "");
        stringTable[0x2e] = decrypt("", "");
        stringTable[0x2f] = xorDecode("", "");
    }

    /**
     * Hashes the key string, keeps the first intTable[0xa] bytes (8, the DES key length) and
     * decrypts the Base64-decoded input as UTF-8 text. Any failure prints the stack trace and
     * returns an empty string instead of throwing.
     */
    private static String decryptDesEcb(String targetEnc, String desKey) {
        try {
            MessageDigest desDigest = MessageDigest.getInstance("");
            byte[] keyBytes = desDigest.digest(desKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec desKeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intTable[0xa]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, desKeySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(targetEnc.getBytes(StandardCharsets.UTF_8));
            byte[] enc = des.doFinal(encryptedBytes);
            return new String(enc, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same steps as decryptDesEcb, except that the whole digest is used as the key and the
     * algorithm comes from the given names. Failures likewise end in an empty result.
     */
    private static String decrypt(String targetEnc, String desKey) {
        try {
            MessageDigest desDigest = MessageDigest.getInstance("");
            byte[] keyBytes = desDigest.digest(desKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec desKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher des = Cipher.getInstance("");
            des.init(Cipher.DECRYPT_MODE, desKeySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(targetEnc.getBytes(StandardCharsets.UTF_8));
            byte[] enc = des.doFinal(encryptedBytes);
            return new String(enc, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when there is no stored record, when it does not split into exactly
     * intTable[0x4] (2) parts or fails to parse, when the timestamp is not positive, or when the
     * state value is unknown for the patch type. Otherwise it advances the recorded stage by the
     * growth cycles elapsed since the record. For example, with 20 minutes, stage 1, yield 4,
     * recorded at 1000 and now at 4700, lastReady is 0, nextReady is 3600, 3 stages are added and
     * capped at 3, and ready is 2400.
     */
    @Nullable
    public CropPrediction loadPlan(FarmingPatch patch, String key) {
        long now = Instant.now().getEpochSecond();
        // The enhanced flag is on only when the stored text equals the ordinal of ON written as a
        // number.
        boolean enhanced = Integer.toString(ToggleState.ON.ordinal()).equals(configManager.getConfiguration(stringTable[0x19], key, stringTable[0x1a]));
        boolean bunchy = Boolean.TRUE.equals(configManager.getConfiguration(stringTable[0x1b], key, stringTable[0x1c], Boolean.class));
        String patchKey = patch.getCacheKey();
        String value = configManager.getConfiguration(stringTable[0x1d], key, patchKey);
        if (isNull(value)) {
            return null;
        }

        long time = 0;
        int stateValue = 0;

        try {
            String[] split = value.split(stringTable[0x1e]);
            if (equal(split.length, intTable[0x4])) {
                stateValue = Integer.parseInt(split[intTable[0x1]]);
                time = Long.parseLong(split[intTable[0x0]]);
            }

        }
        catch (NumberFormatException ignored) {
        }

        if (isNotPositive(compareTime(time, 0))) {
            return null;
        }

        PatchState current = patch.getImplementation().findState(stateValue);
        if (isNull(current)) {
            return null;
        }

        int initialSize = current.getStage();
        int amount = current.getYield();
        int growthTimeMins = current.getDuration();

        // with this option enabled weeds count as a single stage that never advances
        if (isTrue(enhanced ? 1 : 0) && isSame(current.getProduce(), CompostType.WEEDS)) {
            initialSize = 0;
            amount = intTable[0x0];
            growthTimeMins = intTable[0x1];
        }

        if (isTrue(bunchy ? 1 : 0)) {
            // Divides by intTable[0x7], which is 5; for example, 20 minutes becomes 4. Any
            // duration under 5 becomes 0, which skips the growth step below and leaves ready at 0.
            growthTimeMins /= intTable[0x7];
        }

        long ready = 0;
        if (isPositive(growthTimeMins)) {
            long nextReady = computeReadyTime(growthTimeMins, intTable[0x1], now, key);
            long lastReady = computeReadyTime(growthTimeMins, intTable[0x1], time, key);
            // Casting the difference before dividing gives whole elapsed intervals, because
            // intTable[0x21] is 60 and converts minutes to the seconds that computeReadyTime
            // returns.
            int newSize = (int) (nextReady - lastReady) / (growthTimeMins * intTable[0x21]);

            // amount - 1 - initialSize is the number of stages left from the recorded stage to the
            // last one, counted from the boundary at which the record was made.
            ready = computeReadyTime(growthTimeMins, amount - intTable[0x0] - initialSize, lastReady, key);

            initialSize += newSize;

            // The stage is capped at one below the yield, so a long-finished crop reports its
            // final stage.
            if (atLeast(initialSize, amount)) {
                initialSize = amount - intTable[0x0];
            }
        }

        return new CropPrediction(current.getProduce(), current.getCropState(), ready, initialSize, amount);
    }

    /**
     * True when the region maps to no location, or when every plantable, active patch is either
     * settled or has no seed setting while in the weeds state at stage 0. It returns false while
     * the player is outside the location radius, so a region being walked to is never reported as
     * finished.
     */
    public boolean isPatchGroupReady(FarmingRegion patchGroup) {
        PatchLocation patchLocation = PatchLocation.fromRegion(patchGroup.getRegionId());
        if (isNull(patchLocation)) {
            return intTable[0x0] != 0;
        }

        if (greaterThan(client.getLocalPlayer().distanceTo(patchLocation.getLocation()), patchLocation.getRadius())) {
            return intTable[0x1] != 0;
        }

        PatchSettings config = getPatchConfig(patchLocation);
        FarmingPatch[] patches = patchGroup.getPatches();
        int count = patches.length;

        for (int index = intTable[0x1]; lessThan(index, count); ++index) {
            FarmingPatch patch = patches[index];

            if (isFalse(isPlantable(patch) ? 1 : 0)) {
                continue;
            }

            if (isTrue(config.isActive(patch) ? 1 : 0) && isFalse(isTargetReady(patch) ? 1 : 0)) {
                if (!isNull(config.getSeed(patch)) || !isTrue(isWeedsAtStage(patch) ? 1 : 0)) {
                    return intTable[0x1] != 0;
                }
            }
        }

        return intTable[0x0] != 0;
    }

    /**
     * Returns null before settings are loaded and for a region id with no matching location.
     */
    public PatchSettings getConfigFor(FarmingRegion group) {
        return patchConfigs.get(PatchLocation.fromRegion(group.getRegionId()));
    }

    /**
     * Returns true when no region is cached. It returns false when the cached region has no
     * location or the player is beyond its radius. Within range, the Kourend grape vine location
     * always passes, and other locations need the nearest NPC whose lowercase name contains
     * stringTable[0x23] to be interactable.
     */
    public boolean canReachPatch(WorldPoint playerLocation) {
        if (isNull(cachedPatchGroup)) {
            return intTable[0x0] != 0;
        }

        PatchLocation patchLocation = PatchLocation.fromRegion(cachedPatchGroup.getRegionId());
        if (isNull(patchLocation)) {
            return intTable[0x1] != 0;
        }

        int distance = patchLocation.getLocation().distanceTo(playerLocation);
        if (greaterThan(distance, patchLocation.getRadius())) {
            return intTable[0x1] != 0;
        }

        if (isSame(patchLocation, PatchLocation.GRAPE_VINE_KOUREND)) {
            return intTable[0x0] != 0;
        }

        NPC nearest = NPCs.getNearest(npc -> npc.getName().toLowerCase().contains(stringTable[0x23]));
        if (isNull(nearest)) {
            return intTable[0x1] != 0;
        }

        return Reachable.isInteractable(nearest);
    }

    public boolean isHerbRun() {
        return isSame(farmer.getCurrentTask(), FarmObjectType.HERBS) ? intTable[0x0] != 0 : intTable[0x1] != 0;
    }

    /**
     * True only when the compost tracker holds a record for this patch.
     */
    public boolean hasTrackedState(FarmingPatch patch) {
        return isNotNull(compostTracker.getRecord(patch)) ? intTable[0x0] != 0 : intTable[0x1] != 0;
    }

    /**
     * Keeps the cached target's region while that target still needs work and the player is inside
     * it. Otherwise it scans enabled locations in PatchLocation.all() order and returns the first
     * region that has a plantable, tracked patch with no prediction or with its finish at or
     * before now. Patches with no seed setting that are in the weeds state at stage 0 are passed
     * over.
     */
    public FarmingRegion findActivePatchGroup() {
        long now = Instant.now().getEpochSecond();

        if (isNotNull(cachedTarget) && isFalse(isTargetReady(cachedTarget) ? 1 : 0) && isTrue(cachedTarget.getRegion().isInRegion(client) ? 1 : 0)) {
            return cachedTarget.getRegion();
        }

        for (PatchLocation patchLocation : PatchLocation.all()) {
            if (isFalse(isPatchEnabled(patchLocation) ? 1 : 0)) {
                continue;
            }
            PatchSettings settings = getPatchConfig(patchLocation);
            FarmingRegion patchGroup = patchRegistry.getRegionMap().get(patchLocation);
            FarmingPatch[] patches = patchGroup.getPatches();
            int count = patches.length;

            for (int index = intTable[0x1]; lessThan(index, count); ++index) {
                FarmingPatch patch = patches[index];
                if (isFalse(isPlantable(patch) ? 1 : 0)) {
                    continue;
                }
                if (isTrue(patch.getImplementation().isTracked() ? 1 : 0)) {
                    if (isNull(settings.getSeed(patch)) && isTrue(isWeedsAtStage(patch) ? 1 : 0)) {
                        continue;
                    }
                    CropPrediction prediction = getPlanForTarget(patch);
                    if (!isNotNull(prediction) || isNotPositive(compareTime(prediction.getDoneEstimate(), now))) {
                        return patchGroup;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decides whether an observed state change can calibrate growth timing. Anything involving
     * weeds, a produce change or a non-positive duration is rejected. It accepts GROWING to
     * GROWING with exactly one stage gained, GROWING to DISEASED, GROWING to HARVESTABLE for plant
     * types that are not preserved, and DISEASED to DEAD.
     */
    private boolean shouldPreferOver(PatchState previous, PatchState current) {
        int growthTime = previous.getDuration();
        CropState previousState = previous.getCropState();
        CropState currentState = current.getCropState();
        CompostType produce = previous.getProduce();

        if (isSame(produce, CompostType.WEEDS) || isSame(current.getProduce(), CompostType.WEEDS) || notSame(current.getProduce(), produce) || isNotPositive(growthTime)) {
            return intTable[0x1] != 0;
        }

        if (isSame(previousState, CropState.GROWING)) {
            // && binds tighter than ||, so a change to DISEASED is accepted whatever the stage
            // difference.
            if (isSame(currentState, CropState.GROWING) && !notEqual(current.getStage() - previous.getStage(), intTable[0x0]) || isSame(currentState, CropState.DISEASED)) {
                LOGGER.debug(stringTable[0x16]);
                return intTable[0x0] != 0;
            }

            if (isSame(currentState, CropState.HARVESTABLE)) {
                if (isFalse(produce.getPlantType().isPreserved() ? 1 : 0)) {
                    LOGGER.debug(stringTable[0x17]);
                    return intTable[0x0] != 0;
                }
            }
        }

        if (isSame(previousState, CropState.DISEASED) && isSame(currentState, CropState.DEAD)) {
            LOGGER.debug(stringTable[0x18]);
            return intTable[0x0] != 0;
        }

        return intTable[0x1] != 0;
    }

    /**
     * Clears before refilling, so a location missing from values() would not keep old settings.
     * Every value gets a fresh settings object read from the ConfigManager.
     */
    private void loadPatchConfigs() {
        patchConfigs.clear();
        PatchLocation[] locations;
        int length = (locations = PatchLocation.values()).length;
        for (int i = intTable[0x1]; lessThan(i, length); i++) {
            PatchLocation location = locations[i];
            PatchSettings patchSettings = PatchSettings.fromConfig(configManager, location);
            patchConfigs.put(location, patchSettings);
        }
    }

    public PatchSettings getPatchConfig(PatchLocation location) {
        return patchConfigs.get(location);
    }

    /**
     * Throws if settings have not been loaded, because getPatchConfig then returns null.
     */
    public boolean isPatchEnabled(PatchLocation location) {
        return getPatchConfig(location).isEnabled();
    }

    /**
     * True only for a non-tree patch whose current state is weeds at stage 0.
     */
    private boolean isWeedsAtStage(FarmingPatch patch) {
        PatchState plan = patch.getPatchState();

        return isFalse(patch.getImplementation().isTree() ? 1 : 0) && isSame(plan.getProduce(), CompostType.WEEDS) && isFalse(plan.getStage()) ? intTable[0x0] != 0 : intTable[0x1] != 0;
    }

    /**
     * Returns false straight away if any component node has a modal mode other than intTable[0x0].
     * Otherwise it stores one varbit value when it has changed and, for each patch in the regions
     * around the player, stores a fresh state record unless the same state was recorded recently.
     * It returns whether anything was written, and when something was it also runs refreshStates.
     */
    public boolean updatePatchTimers(WorldPoint playerLocation, int timeSinceModalClose) {
        boolean dirty = intTable[0x1] != 0;

        for (WidgetNode widgetNode : client.getComponentTable()) {
            if (notEqual(widgetNode.getModalMode(), intTable[0x0])) {
                return intTable[0x1] != 0;
            }
        }

        int tickCount = client.getVarbitValue(intTable[0x3]);
        String tickCountString = Integer.toString(tickCount);
        if (isFalse(tickCountString.equals(configManager.getRSProfileConfiguration(stringTable[0x2], stringTable[0x3])) ? 1 : 0)) {
            configManager.setRSProfileConfiguration(stringTable[0x4], stringTable[0x5], tickCountString);
            dirty = intTable[0x0] != 0;
        }

        Collection<FarmingRegion> patchGroups = patchRegistry.getRegionsAt(playerLocation);
        // A changed region set blocks timing calibration for this call, because a state difference
        // may come from an earlier visit rather than from a change just seen.
        if (isFalse(patchGroups.equals(lastPatchGroups) ? 1 : 0)) {
            alreadyChecked = intTable[0x0] != 0;
            LOGGER.debug(stringTable[0x6], patchGroups, client.getTickCount());
        }

        for (FarmingRegion patchGroup : patchGroups) {
            long timeNow = Instant.now().getEpochSecond();

            FarmingPatch[] patches = patchGroup.getPatches();
            int count = patches.length;

            for (int index = intTable[0x1]; lessThan(index, count); ++index) {
                FarmingPatch patch = patches[index];
                int varId = patch.getVarbitId();
                String patchKey = patch.getCacheKey();
                String newState = Integer.toString(client.getVarbitValue(varId));
                String oldState = configManager.getRSProfileConfiguration(stringTable[0x7], patchKey);
                // Patches whose current varbit value maps to no known state are skipped without
                // any record being written.
                PatchState plant = patch.getImplementation().findState(client.getVarbitValue(varId));

                if (isNull(plant)) {
                    continue;
                }

                if (isNotNull(oldState)) {
                    String[] split = oldState.split(stringTable[0x8]);
                    if (equal(split.length, intTable[0x4])) {
                        if (isTrue(split[intTable[0x1]].equals(newState) ? 1 : 0)) {
                            long oldTick = 0;

                            try {
                                oldTick = Long.parseLong(split[intTable[0x0]]);
                            }
                            catch (NumberFormatException ignored) {
                            }

                            // the unchanged state was recorded recently enough, keep the old record
                            boolean notExpired = isPositive(compareTime(oldTick + 300L, timeNow));
                            // Together with notExpired, this keeps the old record when it is less
                            // than 300 seconds old and no more than 30 seconds ahead of now.
                            boolean notInFuture = isPositive(compareTime(timeNow + 30L, oldTick));

                            if (notExpired && notInFuture) {
                                continue;
                            }
                        }
                        else if (isFalse(alreadyChecked ? 1 : 0) && greaterThan(timeSinceModalClose, intTable[0x0])) {
                            PatchState oldPlant = patch.getImplementation().findState(Integer.parseInt(split[intTable[0x1]]));

                            if (isNull(oldPlant)) {
                                continue;
                            }

                            int newGrowthTime = oldPlant.getDuration();

                            if (isTrue(shouldPreferOver(oldPlant, plant) ? 1 : 0)) {
                                Integer oldGrowthTime = configManager.getRSProfileConfiguration(stringTable[0x9], stringTable[0xa], int.class);
                                Integer storedGT = configManager.getRSProfileConfiguration(stringTable[0xb], stringTable[0xc], int.class);

                                long startMinutes = Instant.now().getEpochSecond() / 60L;
                                long relStart = startMinutes % newGrowthTime;
                                // The absolute difference gives the minutes until the next
                                // multiple of the duration. For example, with a duration of 20 and
                                // the current minute 12345, 12345 mod 20 is 5, so remaining is 15.
                                int remaining = (int) Math.abs(relStart - newGrowthTime);
                                LOGGER.debug(stringTable[0xd], remaining, newGrowthTime);

                                // An error is logged when a stored value exists, is non-zero and
                                // disagrees with remaining modulo the duration.
                                if (isNotNull(storedGT) && isTrue(storedGT) && notEqual(remaining, storedGT % newGrowthTime)) {
                                    WorldPoint currentPlayerPos = client.getLocalPlayer().getWorldLocation();
                                    LOGGER.error(stringTable[0xe], remaining, storedGT, storedGT % newGrowthTime, currentPlayerPos);
                                }

                                // The stored duration and remainder are replaced only when nothing
                                // is stored yet or the new duration is at least the stored one, so
                                // a shorter cycle never overwrites a longer one.
                                if (!isNotNull(oldGrowthTime) || atLeast(newGrowthTime, oldGrowthTime)) {
                                    LOGGER.debug(stringTable[0xf], newGrowthTime);
                                    configManager.setRSProfileConfiguration(stringTable[0x10], stringTable[0x11], newGrowthTime);
                                    configManager.setRSProfileConfiguration(stringTable[0x12], stringTable[0x13], remaining);
                                }
                            }
                        }
                        else {
                            LOGGER.debug(stringTable[0x14], Boolean.valueOf(alreadyChecked), timeSinceModalClose);
                        }
                    }
                }

                // a dead or harvestable patch no longer carries compost or npc protection
                if (!notSame(plant.getCropState(), CropState.DEAD) || isSame(plant.getCropState(), CropState.HARVESTABLE))
                {
                    compostTracker.setCompost(patch, null);
                    dialogListener.setProtected(patch, intTable[0x1] != 0);
                }

                // Saving the record with the current time restarts the 300-second window checked
                // above for this patch.
                String record = newState + "" + timeNow;
                configManager.setRSProfileConfiguration(stringTable[0x15], patchKey, record);
                dirty = intTable[0x0] != 0;
            }
        }

        // Reset at the end, so the next call with the same regions can calibrate.
        alreadyChecked = intTable[0x1] != 0;
        lastPatchGroups = patchGroups;

        if (isTrue(dirty ? 1 : 0)) {
            refreshStates();
        }

        return dirty;
    }
    /**
     * Assigned in the static initializer after both tables are filled.
     */
    private static final Logger LOGGER;

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters in
     * turn, wrapping around. For example, with a 3-character key, the character at index 4 uses
     * key character 1.
     */
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int x = intTable[0x1];

        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[x++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * Returns false unless the string contains stringTable[0x0]. After that, it returns true as
     * soon as any one of the four patterns matches, or, for the digit pattern, is found anywhere
     * in the string.
     */
    private boolean isValidPlayerName(String s) {
        if (isFalse(s.contains(stringTable[0x0]) ? 1 : 0)) {
            return intTable[0x1] != 0;
        }
        return isFalse(validNamePattern.matcher(s).matches() ? 1 : 0) && isFalse(containsDigitPattern.matcher(s).find() ? 1 : 0) && isFalse(fullNamePattern.matcher(s).matches() ? 1 : 0) && !isTrue(excludedNamePattern.matcher(s).matches() ? 1 : 0) ? intTable[0x1] != 0 : intTable[0x0] != 0;
    }

    static {
        // The order matters: integers first because the string decoders read intTable, strings
        // next because the logger is set up after them and the patterns are compiled from them.
        initIntTable();
        initStringTable();
        LOGGER = LoggerFactory.getLogger(FarmingTracker.class);
        validNamePattern = Pattern.compile(stringTable[0x2c]);
        containsDigitPattern = Pattern.compile(stringTable[0x2d]);
        fullNamePattern = Pattern.compile(stringTable[0x2e]);
        excludedNamePattern = Pattern.compile(stringTable[0x2f]);
    }
}

package farming.patch;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.Host;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.WidgetNode;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackingTest {
    private Host host;
    private PatchRegistry registry;
    private FarmingTracker tracker;
    private BirdHouseContext compost;
    // What the plug-in writes to its settings: key -> new value.
    private final Map<String, String> written = new HashMap<>();

    @BeforeEach
    void setUp() throws Exception {
        host = new Host();
        host.start();
        registry = host.get(PatchRegistry.class);
        tracker = host.get(FarmingTracker.class);
        compost = host.get(BirdHouseContext.class);
        host.get(EventBus.class).register(new Object() {
            @Subscribe
            public void onConfigChanged(ConfigChanged event) {
                written.put(event.getKey(), event.getNewValue());
            }
        });
    }

    private void standAt(int x, int y) {
        host.client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, 0));
    }

    @Test
    void tickInOneRegionRecordsStatesAndDropsCompostOfDeadOrHarvestablePatches() {
        FarmingPatch[] falador = registry.getRegionMap().get(PatchLocation.FALADOR).getPatches();
        FarmingPatch deadPotato = falador[0];
        FarmingPatch growingMarigold = falador[2];
        FarmingPatch ripeGuam = falador[3];
        host.client.setVarbit(deadPotato.getVarbitId(), 199);
        host.client.setVarbit(growingMarigold.getVarbitId(), 9);
        host.client.setVarbit(ripeGuam.getVarbitId(), 8);
        host.client.setVarbit(5557, 7);
        for (FarmingPatch patch : falador) {
            compost.setCompost(patch, CompostKind.SUPER);
        }
        standAt(3057, 3311);

        // an open modal interface holds the records back
        host.client.getComponentTable().add(new WidgetNode(0));
        host.tick();
        host.tick();
        assertTrue(tracker.hasTrackedState(ripeGuam));
        assertFalse(written.containsKey(ripeGuam.getCacheKey()));

        host.client.getComponentTable().clear();
        host.tick();
        assertFalse(tracker.hasTrackedState(deadPotato));
        assertFalse(tracker.hasTrackedState(ripeGuam));
        assertEquals(CompostKind.SUPER, compost.getRecord(growingMarigold));
        for (FarmingPatch patch : falador) {
            String value = String.valueOf(host.client.getVarbitValue(patch.getVarbitId()));
            String record = written.get(patch.getCacheKey());
            assertTrue(record.startsWith(value) && record.length() > value.length(), record);
        }
        assertTrue(written.containsValue("7"), "autoweed value recorded");

        // the record's separator is hidden, so it cannot be read back: no prediction, state unknown
        assertNull(tracker.getPlanForTarget(growingMarigold));
        assertEquals(GroupState.UNKNOWN, tracker.getState(PatchGroup.HERB));
    }

    @Test
    void compostRecordRule() {
        assertEquals(CompostKind.COMPOST, BirdHouseContext.fromMessage("You treat the herb patch with compost."));
        assertEquals(CompostKind.SUPER, BirdHouseContext.fromMessage("You treat the allotment with supercompost."));
        assertEquals(CompostKind.ULTRA,
                BirdHouseContext.fromMessage("The flower patch has been treated with ultracompost."));
        assertEquals(CompostKind.SUPER,
                BirdHouseContext.fromMessage("This herb patch has already been fertilised with supercompost."));
        assertNull(BirdHouseContext.fromMessage("You treat the herb patch with plant cure."));

        FarmingPatch herb = registry.getRegionMap().get(PatchLocation.ARDOUGNE).getPatches()[3];
        FarmingPatch other = registry.getRegionMap().get(PatchLocation.CATHERBY).getPatches()[3];
        compost.setCompost(herb, CompostKind.ULTRA);
        assertEquals(CompostKind.ULTRA, compost.getRecord(herb));
        assertTrue(tracker.hasTrackedState(herb));
        assertFalse(tracker.hasTrackedState(other));
        compost.setCompost(null, CompostKind.SUPER);
        compost.setCompost(herb, null);
        assertNull(compost.getRecord(herb));
    }

    @Test
    void compostMessageWithoutTargetChangesNothing() {
        FarmingPatch herb = registry.getRegionMap().get(PatchLocation.FALADOR).getPatches()[3];
        standAt(3057, 3311);
        host.tick();
        host.tick();
        // per-location settings are hidden, so no herb run and no target
        assertNull(tracker.getTarget());
        for (ChatMessageType type : ChatMessageType.values()) {
            ChatMessage message = new ChatMessage(type, "", "You treat the herb patch with supercompost.");
            host.get(EventBus.class).post(message);
            assertDoesNotThrow(() -> tracker.onChatMessage(message));
        }
        assertFalse(tracker.hasTrackedState(herb));
    }

    @Test
    void gardenerDialogDoesNotStopTheTick() {
        // the player starts on Fossil Island: its east tree is looked after by a squirrel
        FarmingPatch east = registry.getRegionsAt(host.client.getLocalPlayer().getWorldLocation())
                .iterator().next().getPatches()[0];
        host.client.setVarbit(east.getVarbitId(), 16);
        Widget head = new Widget("");
        head.setModelType(2);
        head.setModelId(east.getSecondaryId());
        host.client.setWidget(231, 2, head);
        host.client.setWidget(231, 4, new Widget("Squirrel"));
        NpcDialogListener dialogs = host.get(NpcDialogListener.class);

        for (String text : new String[] {"Hello.", ""}) {
            host.client.setWidget(231, 6, new Widget(text));
            compost.setCompost(east, CompostKind.ULTRA);
            host.tick();
            host.tick();
            // the rest of the tick still ran; the protection flag's group is hidden, so nothing is stored
            assertFalse(tracker.hasTrackedState(east), text);
            assertFalse(dialogs.isProtected(east), text);
        }
    }

    @Test
    void farmingContractFindsItsGuildPatch() {
        FarmingPatch herb = registry.getRegionMap().get(PatchLocation.FARMING_GUILD).getPatches()[0];
        PatchSource2 contract = host.get(PatchSource2.class);
        host.get(ConfigManager.class).setRSProfileConfiguration(PatchSource2.CONTRACT_GROUP,
                PatchSource2.CONTRACT_KEY, CompostType.GUAM.getItemId());
        host.client.setVarbit(herb.getVarbitId(), 8);
        host.tick();
        host.tick();
        assertFalse(contract.isReady());

        standAt(1238, 3728);
        host.tick();
        host.tick();
        assertTrue(contract.isReady());
        contract.reset();
        assertFalse(contract.isReady());
    }
}

/*
 * Drives the bird house run through a Host harness. setUp places a bank chest and one object per
 * bird house space, turns bird houses on and starts the host. Tests set up each space with stored,
 * which sets the space's varp on the client and saves "varp:epochSeconds" under "birdhouse.<varp>"
 * in the RS profile; state.reset then makes BirdhouseBankState read it again. The tests then check
 * the derived space states, the next space, withdraw amounts and group status, and what each task
 * does in turn.
 */
package farming.patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.Host;
import gg.normetro.farmer.example.HostExample;

import java.time.Instant;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BirdhouseRunTest {
    /**
     * Varp values for a built and a seeded oak bird house. spaceStateComesFromItsVarpAndTime also
     * shows 5 read as BUILT and 28 as UNKNOWN.
     */
    private static final int OAK_BUILT = 4;
    private static final int OAK_SEEDED = 6;
    /**
     * The second id of BirdhouseType.OAK.
     */
    private static final int OAK_BIRD_HOUSE = 21515;
    private static final int BARLEY_SEED = 5305;

    private Host host;
    private BirdhouseBankState state;

    @BeforeEach
    void setUp() throws Exception {
        host = new Host();
        host.client.getObjects().add(new TileObject(30796, "Bank chest", new WorldPoint(3739, 3804, 0), "Use"));
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            host.client.getObjects().add(new TileObject(space.getObjectId(), "Bird house space", space.getLocation()));
        }
        // Set before start so the farmer begins with bird house runs enabled.
        host.setConfig("birdhouses_enabled", true);
        host.start();
        state = host.get(BirdhouseBankState.class);
    }

    // A space as an earlier session left it: its varp, seen that many seconds ago.
    private void stored(BirdHouseSpace space, int varp, long secondsAgo) {
        host.client.setVarp(space.getVarp(), varp);
        // The saved time is secondsAgo before now, so the state code sees a space last observed
        // that long ago.
        host.get(ConfigManager.class).setRSProfileConfiguration("squirefarmer", "birdhouse." + space.getVarp(),
                varp + ":" + (Instant.now().getEpochSecond() - secondsAgo));
    }

    private void allStored(int varp, long secondsAgo) {
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            stored(space, varp, secondsAgo);
        }
        // One reset after all spaces are stored, so the state reads them together.
        state.reset();
    }

    private void standAt(BirdHouseSpace space) {
        host.client.getLocalPlayer().setWorldLocation(space.getLocation());
    }

    @Test
    void runEmptiesBuildsAndSeedsEverySpace() throws Exception {
        stored(BirdHouseSpace.MEADOW_NORTH, OAK_SEEDED, 3600);
        stored(BirdHouseSpace.MEADOW_SOUTH, OAK_SEEDED, 3600);
        host.client.getBank().add(new Item(OAK_BIRD_HOUSE, "Oak bird house", 10));
        host.client.getBank().add(new Item(1755, "Chisel", 1));
        host.client.getBank().add(new Item(2347, "Hammer", 1));
        host.client.getBank().add(new Item(BARLEY_SEED, "Barley seed", 100, true));
        state.reset();
        assertEquals(FarmObjectType.BIRD_HOUSE, host.farmer.getCurrentTask());

        // Runs at most 40 ticks. After each tick, only the actions logged during that tick go to
        // actAsGame, which plays the game's response before the next tick.
        for (int tick = 0; tick < 40 && host.farmer.getCurrentTask() != null; tick++) {
            int seen = host.client.getActions().size();
            host.tick();
            HostExample.actAsGame(host.client, host.client.getActions().subList(seen, host.client.getActions().size()));
        }

        assertNull(host.farmer.getCurrentTask());
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            assertEquals(OAK_SEEDED, host.client.getVarpValue(space.getVarp()), space.name());
        }
        assertEquals(60, host.client.getInventory().stream().filter(item -> item.getId() == BARLEY_SEED)
                .mapToInt(Item::getQuantity).sum());
    }

    @Test
    void spaceStateComesFromItsVarpAndTime() {
        BirdHouseSpace space = BirdHouseSpace.VALLEY_SOUTH;
        // Before any value is stored and read, a space's state is UNKNOWN.
        assertEquals(PlotState.UNKNOWN, state.getState(space));
        int[] varps = {0, OAK_BUILT, 5, OAK_SEEDED, 28};
        PlotState[] expected = {PlotState.EMPTY, PlotState.BUILT, PlotState.BUILT, PlotState.SEEDED, PlotState.UNKNOWN};
        for (int i = 0; i < varps.length; i++) {
            stored(space, varps[i], 0);
            state.reset();
            assertEquals(expected[i], state.getState(space), "varp " + varps[i]);
        }
        // Seeded 0 seconds ago reads as SEEDED and seeded 50 minutes ago as FINISHED, so the
        // seeding time decides when a house counts as done.
        stored(space, OAK_SEEDED, 50 * 60);
        state.reset();
        assertEquals(PlotState.FINISHED, state.getState(space));
    }

    @Test
    void varpsAreReadOnlyOnFossilIslandsGroundPlane() {
        host.client.setVarp(BirdHouseSpace.MEADOW_NORTH.getVarp(), OAK_BUILT);
        // A point outside Fossil Island and a point on plane 1 are both rejected. The first
        // ground-plane visit returns true; repeating it returns false because nothing has changed
        // since.
        assertFalse(state.handleRegionChange(new WorldPoint(3164, 3487, 0)));
        assertFalse(state.handleRegionChange(new WorldPoint(3740, 3805, 1)));
        assertTrue(state.handleRegionChange(new WorldPoint(3740, 3805, 0)));
        assertFalse(state.handleRegionChange(new WorldPoint(3740, 3805, 0)));
        assertEquals(PlotState.BUILT, state.getState(BirdHouseSpace.MEADOW_NORTH));
    }

    @Test
    void nextSpaceIsTheFirstWithWork() {
        // With every space freshly seeded, no space has work, so there is no current space and no
        // task.
        allStored(OAK_SEEDED, 0);
        assertNull(state.getCurrentSpace());
        assertNull(host.farmer.getCurrentTask());

        stored(BirdHouseSpace.MEADOW_SOUTH, OAK_BUILT, 0);
        stored(BirdHouseSpace.VALLEY_SOUTH, 0, 0);
        state.reset();
        // Of the built MEADOW_SOUTH and the empty VALLEY_SOUTH, the earlier space in enum order is
        // chosen.
        assertEquals(BirdHouseSpace.MEADOW_SOUTH, state.getCurrentSpace());
        // The setting is read live: turning it off clears the task, and turning it back on
        // restores it without a reset.
        host.setConfig("birdhouses_enabled", false);
        assertNull(host.farmer.getCurrentTask());
        host.setConfig("birdhouses_enabled", true);
        assertEquals(FarmObjectType.BIRD_HOUSE, host.farmer.getCurrentTask());
        // A space in the seeded set is skipped, so the choice moves on to VALLEY_SOUTH.
        state.getSeededSpaces().add(BirdHouseSpace.MEADOW_SOUTH);
        assertEquals(BirdHouseSpace.VALLEY_SOUTH, state.getCurrentSpace());
    }

    @Test
    void withdrawAmountIsHousesStillNeededLessThoseCarried() {
        allStored(OAK_SEEDED, 3600);
        stored(BirdHouseSpace.MEADOW_NORTH, 0, 0);
        stored(BirdHouseSpace.MEADOW_SOUTH, OAK_BUILT, 0);
        stored(BirdHouseSpace.VALLEY_NORTH, OAK_SEEDED, 0);
        state.reset();
        // The states are empty, built, freshly seeded and seeded an hour ago. The empty space and
        // the finished one each need a house, which gives 2.
        assertEquals(2, state.getWithdrawAmount());
        host.client.getInventory().add(new Item(1521, "Oak logs", 1));
        // One oak log counts as one house already carried, so the amount drops to 1.
        assertEquals(1, state.getWithdrawAmount());
        host.client.getInventory().add(new Item(OAK_BIRD_HOUSE, "Oak bird house", 3));
        // Carrying more than is needed gives 0, not a negative amount.
        assertEquals(0, state.getWithdrawAmount());
    }

    @Test
    void statusIsCompletedOnceTheSeededHousesAreDone() {
        assertEquals(GroupState.UNKNOWN, state.getStatus());
        allStored(OAK_SEEDED, 3600);
        // Every space seeded an hour ago marks the group COMPLETED and the bird house task done.
        assertEquals(GroupState.COMPLETED, state.getStatus());
        assertTrue(host.farmer.isTaskDone(FarmObjectType.BIRD_HOUSE));
        assertTrue(host.farmer.hasEnabledTask());

        stored(BirdHouseSpace.VALLEY_NORTH, OAK_SEEDED, 60);
        state.reset();
        // One freshly seeded space makes the group IN_PROGRESS, and hasEnabledTask turns false.
        assertEquals(GroupState.IN_PROGRESS, state.getStatus());
        assertFalse(host.farmer.hasEnabledTask());
        stored(BirdHouseSpace.VALLEY_NORTH, OAK_BUILT, 60);
        state.reset();
        // Changing that space to merely built makes the group EMPTY.
        assertEquals(GroupState.EMPTY, state.getStatus());
    }

    @Test
    void bankTaskOpensTheBankThenTakesWhatTheRunNeeds() {
        // With every space empty, the bank task should deposit the guam seeds that do not belong
        // to the run and withdraw one oak bird house per space.
        allStored(0, 0);
        host.client.getBank().add(new Item(OAK_BIRD_HOUSE, "Oak bird house", 10));
        host.client.getBank().add(new Item(1755, "Chisel", 1));
        host.client.getBank().add(new Item(2347, "Hammer", 1));
        host.client.getBank().add(new Item(BARLEY_SEED, "Barley seed", 100, true));
        host.client.getInventory().add(new Item(5291, "Guam seed", 5, true));
        BirdhouseBankTask task = host.get(BirdhouseBankTask.class);
        int runs = 0;
        while (task.run()) {
            runs++;
        }
        // The task does work six times before it reports that nothing is left to do.
        assertEquals(6, runs);
        assertTrue(host.client.getActions().contains("bank deposit Guam seed (5291) x5"), host.client.getActions()::toString);
        assertEquals(0, state.getWithdrawAmount());
        assertEquals(4, host.client.getInventory().stream().filter(item -> item.getId() == OAK_BIRD_HOUSE)
                .mapToInt(Item::getQuantity).sum());
    }

    @Test
    void spaceTasksActOnlyOnTheirStateWithinReach() {
        allStored(OAK_SEEDED, 0);
        stored(BirdHouseSpace.VALLEY_NORTH, 0, 0);
        state.reset();
        host.client.getInventory().add(new Item(OAK_BIRD_HOUSE, "Oak bird house", 1));
        host.client.getInventory().add(new Item(BARLEY_SEED, "Barley seed", 10, true));
        SetupBirdhouseTask setup = host.get(SetupBirdhouseTask.class);
        SeedBirdhouseTask seed = host.get(SeedBirdhouseTask.class);
        EmptyBirdhouseTask empty = host.get(EmptyBirdhouseTask.class);
        WalkToBirdhouseTask walk = host.get(WalkToBirdhouseTask.class);

        // Setup refuses while the player is out of reach of the empty VALLEY_NORTH, and walking
        // moves the player there.
        assertFalse(setup.run());
        assertTrue(walk.run());
        assertEquals(BirdHouseSpace.VALLEY_NORTH.getLocation(), host.client.getLocalPlayer().getWorldLocation());
        // Once the player is within reach, walking does nothing, and seeding and emptying do not
        // apply to an empty space.
        assertFalse(walk.run());
        assertFalse(seed.run());
        assertFalse(empty.run());
        assertTrue(setup.run());

        stored(BirdHouseSpace.VALLEY_NORTH, OAK_BUILT, 0);
        state.reset();
        assertFalse(setup.run());
        // After the house is built, seeding uses barley on the space's object and adds the space
        // to the seeded set.
        assertTrue(seed.run());
        assertTrue(host.client.getActions().contains("use Barley seed (5305) on Bird house space (30567)"));
        assertTrue(state.getSeededSpaces().contains(BirdHouseSpace.VALLEY_NORTH));

        stored(BirdHouseSpace.VALLEY_NORTH, OAK_SEEDED, 3600);
        state.reset();
        // Seeded an hour ago, the space is finished, so emptying applies and seeding does not.
        assertFalse(seed.run());
        assertTrue(empty.run());
        assertTrue(host.client.getActions().contains("interact Bird house space (30567): Empty"));
    }

    @Test
    void leftoversAreDepositedWhileTheBankIsOpenAndNoRunIsOn() {
        allStored(OAK_SEEDED, 0);
        host.client.getInventory().add(new Item(BARLEY_SEED, "Barley seed", 20, true));
        DepositBirdhouseMaterialsTask task = host.get(DepositBirdhouseMaterialsTask.class);
        // With every space freshly seeded no run is on, yet nothing is deposited until the bank
        // opens. After one deposit the inventory is empty and the task has nothing more to do.
        assertFalse(task.run());
        host.client.setBankOpen(true);
        assertTrue(task.run());
        assertTrue(host.client.getInventory().isEmpty());
        assertFalse(task.run());
    }
}

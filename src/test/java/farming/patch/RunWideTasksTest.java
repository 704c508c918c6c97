package farming.patch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.Host;

import java.time.Instant;

import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

class RunWideTasksTest {
    private static final int RAKE = 5341;
    private static final int SPADE = 952;
    private static final int SPORE = 21490;

    @Test
    void banksForTheLoadoutThenDisablesTheFarmer() throws Exception {
        Host host = new Host();
        host.start();
        // two spade slots need two spades; the empty slot (-1) asks for nothing
        BankLoadouts.register(new BankLoadout("Farm run", new InventorySetup(RAKE, SPADE, SPADE, -1)));
        host.setConfig("bankLoadout", "Farm run");
        host.client.getObjects().add(new TileObject(1, "Bank chest", new WorldPoint(3745, 3805, 0), "Use"));
        host.client.getInventory().add(new Item(RAKE, "Rake", 1));
        host.client.getInventory().add(new Item(SPADE, "Spade", 1));
        host.client.getBank().add(new Item(SPADE, "Spade", 5));

        host.tick();
        assertTrue(host.client.isBankOpen());
        assertTrue(host.client.getActions().contains("interact Bank chest (1): Use"));
        host.tick();
        assertEquals(1, Inventory.getCount(RAKE));
        assertEquals(2, Inventory.getCount(SPADE));

        BankLoadoutTask task = host.get(BankLoadoutTask.class);
        assertFalse(task.run());
        assertFalse(host.farmer.isEnabled());
        host.client.getInventory().clear(); // disabled: no more banking, even with items missing
        assertFalse(task.run());
    }

    @Test
    void walksToTheNearestBankWithoutAChestAndNeedsALoadout() throws Exception {
        Host host = new Host();
        BankLoadoutTask task = host.get(BankLoadoutTask.class);
        assertFalse(task.run()); // no loadout selected

        BankLoadouts.register(new BankLoadout("Rake only", new InventorySetup(RAKE)));
        host.setConfig("bankLoadout", "Rake only");
        host.client.getLocalPlayer().setWorldLocation(new WorldPoint(2810, 3445, 0));
        assertTrue(task.run());
        assertFalse(host.client.isBankOpen());
        assertEquals(BankLocation.CATHERBY_BANK.getArea().toWorldPoint(),
                host.client.getLocalPlayer().getWorldLocation());
        assertTrue(host.farmer.isEnabled());
    }

    @Test
    void picksUpSporesOnlyInTheUnderwaterRegion() throws Exception {
        Host host = new Host();
        host.start();
        host.setConfig("fossil_island_underwaterSpores", true);
        WorldPoint underwater = new WorldPoint(3733, 10270, 1);
        assertEquals(PatchLocation.FOSSIL_ISLAND_UNDERWATER.getRegionId(), underwater.getRegionID());
        host.client.getGroundItems().add(new TileItem(SPORE, "Seaweed spore", 1, underwater));
        host.tick();
        assertTrue(host.client.getActions().contains("interact Seaweed spore (21490): Take"));
        assertEquals(SeaweedSporePickupTask.class, host.farmer.getManager().getCurrentTask().getClass());

        SeaweedSporePickupTask task = host.get(SeaweedSporePickupTask.class);
        host.setConfig("fossil_island_underwaterSpores", false);
        assertFalse(task.run());
        host.setConfig("fossil_island_underwaterSpores", true);
        host.client.getGroundItems().clear();
        host.client.getGroundItems().add(new TileItem(SPORE, "Seaweed spore", 1, new WorldPoint(3741, 3806, 0)));
        assertFalse(task.run());
    }

    @Test
    void turnsRunOnAboveTheThreshold() throws Exception {
        Host host = new Host();
        host.start();
        host.tick();
        assertTrue(host.client.isRunEnabled());
        assertTrue(host.client.getActions().contains("toggle run on"));

        TurnOnRun task = host.get(TurnOnRun.class);
        assertEquals(0, togglesAt(host, task, 10)); // not above the first threshold: nothing
        host.client.setGameState(GameState.LOGIN_SCREEN);
        assertEquals(0, togglesAt(host, task, 100)); // not logged in: nothing
        host.client.setGameState(GameState.LOGGED_IN);
        assertEquals(1, togglesAt(host, task, 11));

        // each turn picks a new threshold in 5..24: 5 never turns run on, 25 always does
        int onAt11 = 0;
        for (int i = 0; i < 20; i++) {
            assertEquals(0, togglesAt(host, task, 5));
            onAt11 += togglesAt(host, task, 11);
            assertEquals(1, togglesAt(host, task, 25));
        }
        assertTrue(onAt11 < 20, "the threshold never moved above 10");
    }

    private static int togglesAt(Host host, TurnOnRun task, int energy) {
        host.client.setRunEnabled(false);
        host.client.setRunEnergy(energy);
        task.run();
        return host.client.isRunEnabled() ? 1 : 0;
    }

    @Test
    void logsOutWithoutARunAndTheWatcherLogsBackInWhenOneIsDue() throws Exception {
        Host host = new Host();
        host.start();
        try {
            host.setConfig("log", true);
            host.client.setUsername("user");
            host.client.setPassword("secret");
            host.tick();
            assertEquals(GameState.LOGIN_SCREEN, host.client.getGameState());
            assertTrue(host.client.getActions().contains("logout"));

            // on the login screen with no run due: the credentials come back and it blocks the
            // task of equal priority after it (a spore to take)
            host.client.setUsername(null);
            host.client.setPassword(null);
            host.setConfig("fossil_island_underwaterSpores", true);
            host.client.getGroundItems().add(new TileItem(SPORE, "Seaweed spore", 1, new WorldPoint(3733, 10270, 1)));
            host.tick();
            assertEquals("user", host.client.getUsername());
            assertEquals("secret", host.client.getPassword());
            assertTrue(host.client.getActions().stream().noneMatch(a -> a.startsWith("interact Seaweed")));

            // the watcher thread started by the logout logs a Jagex account in once a run is due
            host.client.setJagexDisplayName("Farmer");
            makeBirdHouseRunDue(host);
            long deadline = System.currentTimeMillis() + 6000;
            while (host.client.getGameState() == GameState.LOGIN_SCREEN && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertEquals(GameState.LOGGING_IN, host.client.getGameState());
            assertTrue(host.client.getActions().contains("mouse click 382, 251"));
        } finally {
            host.client.setGameState(GameState.LOGGED_IN);
        }
    }

    @Test
    void staysLoggedInWhileARunIsDueAndLogsInWithTheSavedCredentials() throws Exception {
        Host host = new Host();
        host.start();
        host.setConfig("log", true);
        makeBirdHouseRunDue(host);
        host.client.setUsername("user");
        host.client.setPassword("secret");
        WaitLoggedOut task = host.get(WaitLoggedOut.class);
        assertFalse(task.run());
        assertEquals(GameState.LOGGED_IN, host.client.getGameState());

        host.client.setGameState(GameState.LOGIN_SCREEN);
        host.client.setUsername(null);
        host.client.setPassword(null);
        assertTrue(task.run());
        assertEquals("user", host.client.getUsername());
        assertEquals("secret", host.client.getPassword());
        assertEquals(2, host.client.getLoginIndex());
        assertEquals(2, host.client.getActions().stream().filter("key enter"::equals).count());
        assertFalse(host.client.getActions().contains("logout"));

        host.setConfig("log", false);
        assertFalse(task.run());
        host.client.setGameState(GameState.LOGGED_IN);
    }

    // Bird houses on, and all four spaces seeded an hour ago: the bird house run is due.
    private static void makeBirdHouseRunDue(Host host) {
        host.setConfig("birdhouses_enabled", true);
        long seeded = Instant.now().getEpochSecond() - 3600;
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            host.get(ConfigManager.class).setRSProfileConfiguration("squirefarmer", "birdhouse." + space.getVarp(), "6:" + seeded);
        }
        host.get(BirdhouseBankState.class).reset();
        assertTrue(host.farmer.hasEnabledTask());
    }
}

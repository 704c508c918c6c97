package gg.normetro.farmer.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import farming.patch.BirdHouseSpace;

import gg.normetro.farmer.SquireFarmer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * The host's part, in short: loads Squire Farmer as RuneLite does, starts it on a small stand-in
 * world with bird houses enabled, posts a game tick at a time, runs the task manager after each,
 * renders the overlays, and acts as the game for the bird house spaces. Prints each tick's run,
 * task and actions, and stops the plug-in once the bird house run is over.
 */
public class HostExample {
    /**
     * The plug-in reads a varp that is not a multiple of 3 as built and a nonzero multiple of 3 as
     * seeded. So 4 reads as built and 6 as seeded.
     */
    private static final int OAK_BUILT = 4;
    private static final int OAK_SEEDED = 6;
    private static final int OAK_BIRD_HOUSE = 21515;
    private static final int BARLEY_SEED = 5305;

    public static void main(String[] args) throws Exception {
        Client client = Static.getClient();
        // The player, bank chest and bird house spaces all go on the client before the plug-in is
        // loaded.
        client.setLocalPlayer(new Player("Farmer", new WorldPoint(3740, 3805, 0)));
        client.getObjects().add(new TileObject(30796, "Bank chest", new WorldPoint(3739, 3804, 0), "Use"));
        // Every space gets an object, so getTileObject finds one for each of the four.
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            client.getObjects().add(new TileObject(space.getObjectId(), "Bird house space", space.getLocation()));
        }
        client.getBank().add(new Item(OAK_BIRD_HOUSE, "Oak bird house", 10));
        client.getBank().add(new Item(1521, "Oak logs", 10));
        client.getBank().add(new Item(8792, "Clockwork", 10));
        client.getBank().add(new Item(1755, "Chisel", 1));
        client.getBank().add(new Item(2347, "Hammer", 1));
        client.getBank().add(new Item(BARLEY_SEED, "Barley seed", 100, true));

        // The same executor is bound for the plug-in and is shut down only after the plug-in
        // stops.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Injector injector = Guice.createInjector(binder -> binder.bind(ExecutorService.class).toInstance(executor));
        PluginManager plugins = new PluginManager(injector);
        SquireFarmer farmer = plugins.loadPlugin(SquireFarmer.class);

        // The meadow's bird houses were seeded an hour ago on an earlier session; the valley's spaces are empty.
        ConfigManager config = injector.getInstance(ConfigManager.class);
        // The meadow varps, their profile records and this switch are all set before startPlugin.
        config.setConfiguration("squirefarmer", "birdhouses_enabled", true);
        // One hour is 3600 seconds, more than the 3000-second grow time, so both meadow houses
        // read as finished and not seeded.
        long anHourAgo = Instant.now().getEpochSecond() - 3600;
        for (BirdHouseSpace space : new BirdHouseSpace[]{BirdHouseSpace.MEADOW_NORTH, BirdHouseSpace.MEADOW_SOUTH}) {
            client.setVarp(space.getVarp(), OAK_SEEDED);
            // The record has the form "varp:epochSeconds", which is what BirdhouseBankState.reset
            // splits on ':'. Here it is "6:<an hour ago>".
            config.setRSProfileConfiguration("squirefarmer", "birdhouse." + space.getVarp(), OAK_SEEDED + ":" + anHourAgo);
        }
        plugins.startPlugin(farmer);

        EventBus eventBus = injector.getInstance(EventBus.class);
        OverlayManager overlays = injector.getInstance(OverlayManager.class);
        Graphics2D graphics = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics();
        boolean started = false;
        for (int tick = 1; tick <= 80; tick++) {
            // This is the action count before this tick, so the sublist below holds only this
            // tick's actions.
            int seen = client.getActions().size();
            client.tick();
            eventBus.post(new GameTick());
            farmer.getManager().run();
            // The sublist is a view of the client's list and breaks once that list grows. It is
            // copied so it stays usable after actAsGame and for the print.
            List<String> actions = new ArrayList<>(client.getActions().subList(seen, client.getActions().size()));
            // The game answers after the manager has run, so the varps it sets are seen from the
            // next tick.
            actAsGame(client, actions);
            for (Overlay overlay : overlays.getOverlays()) {
                overlay.render(graphics);
            }
            Object run = farmer.getCurrentTask();
            System.out.printf("tick %2d  run=%s  task=%s  actions=%s%n", tick, run, farmer.getManager().getCurrentTask(), actions);
            // started latches on the first tick with a run. The loop ends when the run goes back
            // to null, or after 80 ticks.
            started |= run != null;
            if (started && run == null) {
                System.out.println("bird house run over; inventory " + client.getInventory());
                break;
            }
        }
        plugins.stopPlugin(farmer);
        executor.shutdown();
    }

    // What the game does with an action on a bird house space: empty, build or seed it.
    public static void actAsGame(Client client, List<String> actions) {
        for (BirdHouseSpace space : BirdHouseSpace.values()) {
            String object = "(" + space.getObjectId() + ")";
            // The varp is read once and carried through this tick's actions. One tick can
            // therefore empty a house and then build a new one.
            int varp = client.getVarpValue(space.getVarp());
            for (String action : actions) {
                if (!action.contains(object)) {
                    continue;
                }
                // Only a seeded house (6) can be emptied. There is no finished varp value; the
                // plug-in tells finished from seeded by the timestamp alone.
                if (action.startsWith("interact") && action.endsWith(": Empty") && varp == OAK_SEEDED) {
                    varp = 0;
                } else if (action.startsWith("interact") && varp == 0 && take(client, OAK_BIRD_HOUSE, 1)) {
                    varp = OAK_BUILT;
                } else if (action.startsWith("use") && varp == OAK_BUILT && take(client, BARLEY_SEED, 10)) {
                    varp = OAK_SEEDED;
                }
            }
            // The varp is written back even when unchanged.
            client.setVarp(space.getVarp(), varp);
        }
    }

    private static boolean take(Client client, int itemId, int amount) {
        for (Item item : client.getInventory()) {
            // Only a single stack holding the full amount counts. Split stacks are not added
            // together.
            if (item.getId() == itemId && item.getQuantity() >= amount) {
                item.setQuantity(item.getQuantity() - amount);
                // An emptied stack is removed, and the method returns at once. The for-each never
                // goes on over the changed list.
                if (item.getQuantity() == 0) {
                    client.getInventory().remove(item);
                }
                return true;
            }
        }
        return false;
    }
}

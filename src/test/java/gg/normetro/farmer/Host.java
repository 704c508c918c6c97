package gg.normetro.farmer;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.concurrent.ExecutorService;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.client.Static;

/**
 * The host's part in tests: a fresh stand-in world with the player at the Fossil Island bank, and
 * Squire Farmer loaded into it as RuneLite loads it.
 */
public class Host {
    public final Client client = new Client();
    public final PluginManager plugins;
    public final SquireFarmer farmer;

    public Host() throws Exception {
        // Stub items, objects and NPCs record their actions through Static.getClient(), so it must
        // hold this same world before the plug-in loads.
        Static.setClient(client);
        // This tile is in region (3740 >> 6 << 8) | (3805 >> 6) = 58 << 8 | 59 = 14907.
        client.setLocalPlayer(new Player("Farmer", new WorldPoint(3740, 3805, 0)));
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            // A direct executor runs submitted work on the calling thread, so a test sees its
            // effects at once.
            binder.bind(ExecutorService.class).toInstance(MoreExecutors.newDirectExecutorService());
        });
        plugins = new PluginManager(injector);
        farmer = plugins.loadPlugin(SquireFarmer.class);
    }

    public <T> T get(Class<T> type) {
        // Asks the plug-in's injector, not the one built above, so the instance is the plug-in's
        // own.
        return farmer.getInjector().getInstance(type);
    }

    public void setConfig(String key, Object value) {
        get(ConfigManager.class).setConfiguration("squirefarmer", key, value);
    }

    public void start() throws Exception {
        plugins.startPlugin(farmer);
    }

    // One game tick: the event, then the plug-in's tasks.
    public void tick() {
        // The tick count rises first, so handlers of this tick see the new count.
        client.tick();
        get(EventBus.class).post(new GameTick());
        farmer.getManager().run();
    }
}

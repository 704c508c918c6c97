// Stand-in for the host's PluginManager: loads a plug-in into its own child injector, then starts and stops it.
package net.runelite.client.plugins;

import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Provider;
import java.lang.reflect.Constructor;
import javax.inject.Inject;
import net.runelite.client.eventbus.EventBus;

public class PluginManager {
    private final Injector parent;

    @Inject
    public PluginManager(Injector parent) {
        this.parent = parent;
    }

    // The plug-in is bound to itself and installed as a module (so its @Provides methods count), then injected.
    public <T extends Plugin> T loadPlugin(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T plugin = constructor.newInstance();
        Provider<T> self = () -> plugin;
        Module module = binder -> {
            binder.bind(type).toProvider(self);
            binder.install(plugin);
        };
        Injector child = parent.createChildInjector(module);
        child.injectMembers(plugin);
        plugin.injector = child;
        return plugin;
    }

    public void startPlugin(Plugin plugin) throws Exception {
        plugin.startUp();
        parent.getInstance(EventBus.class).register(plugin);
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        parent.getInstance(EventBus.class).unregister(plugin);
        plugin.shutDown();
    }
}

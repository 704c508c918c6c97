// Stand-in for the host's Plugin: base of a plug-in, itself a Guice module, with start and stop hooks.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module {
    // Set by PluginManager when the plug-in is loaded.
    protected Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }

    public final Injector getInjector() {
        return injector;
    }
}

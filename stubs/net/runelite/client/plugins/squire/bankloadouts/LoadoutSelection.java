// Stand-in for the host's loadout chooser value: the name of the chosen bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import net.runelite.client.plugins.squire.BankLoadouts;

public class LoadoutSelection {
    private final String selected;

    public LoadoutSelection(String selected) {
        this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    // The loadout registered under the chosen name, or null when there is none of that type.
    public <T> T selected(Class<T> type) {
        Object loadout = BankLoadouts.get(selected);
        return type.isInstance(loadout) ? type.cast(loadout) : null;
    }

    @Override
    public String toString() {
        return selected;
    }
}

/*
 * Loads Squire Farmer into a fresh Host with no saved settings and starts it. It then checks the
 * task list, the overlays and that game ticks reach the plug-in. Finally it stops the plug-in and
 * checks that its overlays are gone and that ticks no longer change its state.
 */
package gg.normetro.farmer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import farming.patch.BirdHouseSpace;
import farming.patch.BirdhouseBankState;
import farming.patch.PlotState;

import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class SquireFarmerTest {
    @Test
    void startsAndStopsOnAnEmptyConfig() throws Exception {
        Host host = new Host();
        assertFalse(host.get(SquireFarmerConfig.class).birdhouses_enabled());
        host.start();
        // SquirePlugin.startUp adds one task per class that tasks() names, so 21 is the length of
        // the plug-in's task list.
        assertEquals(21, host.farmer.getManager().getTasks().size());
        assertEquals(2, host.get(OverlayManager.class).getOverlays().size());
        assertNull(host.farmer.getCurrentTask());

        // the plug-in hears game ticks: two ticks in one region read the bird house spaces
        BirdhouseBankState birdHouses = host.get(BirdhouseBankState.class);
        host.tick();
        host.tick();
        assertEquals(PlotState.EMPTY, birdHouses.getState(BirdHouseSpace.MEADOW_NORTH));

        host.plugins.stopPlugin(host.farmer);
        assertTrue(host.get(OverlayManager.class).getOverlays().isEmpty());
        // Setting the varp to 4 after the stop would change what a running plug-in reads, so the
        // space staying EMPTY after two ticks shows that no handler is still registered.
        host.client.setVarp(BirdHouseSpace.MEADOW_NORTH.getVarp(), 4);
        host.tick();
        host.tick();
        assertEquals(PlotState.EMPTY, birdHouses.getState(BirdHouseSpace.MEADOW_NORTH));
    }
}

/*
 * Puts a bank chest beside the player and turns bird houses on. It runs one tick, then draws the
 * state panel off-screen to check that the panel names the task that acted and the run it belongs
 * to.
 */
package gg.normetro.farmer.overlay;

import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.Host;

import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class StateOverlayPanelTest {
    @Test
    void namesTheTaskThatRanAndTheRun() throws Exception {
        Host host = new Host();
        // The chest is one tile south-west of the Host's start tile (3740, 3805, 0), so a banking
        // step has a chest within reach on the first tick.
        host.client.getObjects().add(new TileObject(30796, "Bank chest", new WorldPoint(3739, 3804, 0), "Use"));
        host.setConfig("birdhouses_enabled", true);
        host.start();
        host.tick();

        StateOverlayPanel panel = (StateOverlayPanel) host.get(OverlayManager.class).getOverlays().stream()
                .filter(overlay -> overlay instanceof StateOverlayPanel).findFirst().orElseThrow();
        // render needs a Graphics2D, and a 300x200 image supplies one without a screen; the lines
        // the panel drew are then read back from its component.
        panel.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
        List<String> lines = panel.getPanelComponent().getRenderedLines();
        assertTrue(lines.stream().anyMatch(line -> line.endsWith(" Banking for birdhouse stuff")), lines::toString);
        assertTrue(lines.stream().anyMatch(line -> line.endsWith(" BIRD_HOUSE")), lines::toString);
    }
}

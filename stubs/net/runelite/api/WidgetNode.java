// Stand-in for the host's WidgetNode: an open interface in the component table, with its modal mode.
package net.runelite.api;

public class WidgetNode {
    private final int modalMode;

    public WidgetNode(int modalMode) {
        this.modalMode = modalMode;
    }

    public int getModalMode() {
        return modalMode;
    }
}

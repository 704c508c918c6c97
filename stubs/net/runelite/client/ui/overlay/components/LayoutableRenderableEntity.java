// Stand-in for the host's LayoutableRenderableEntity: one line of a panel, as text.
package net.runelite.client.ui.overlay.components;

/**
 * RuneLite's interface renders and lays out entities and has no getText.
 */
public interface LayoutableRenderableEntity {
    String getText();
}

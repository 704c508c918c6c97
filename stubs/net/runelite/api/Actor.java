// Stand-in for the host's Actor: a player with a name and an animation.
package net.runelite.api;

public interface Actor extends Locatable {
    int getAnimation();

    String getName();
}

// Stand-in for the host's GameTick event: posted once per game tick.
package net.runelite.api.events;

public class GameTick {
}

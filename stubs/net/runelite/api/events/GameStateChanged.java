// Stand-in for the host's GameStateChanged event: the client's game state changed.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameState;

@Value
public class GameStateChanged {
    GameState gameState;
}

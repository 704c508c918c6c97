// Stand-in for the host's Game helpers: the game state, the login screen check and logging out.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import net.unethicalite.client.Static;

public final class Game {
    private Game() {
    }

    public static GameState getState() {
        return Static.getClient().getGameState();
    }

    public static boolean isOnLoginScreen() {
        GameState state = getState();
        return state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR;
    }

    public static void logout() {
        Static.getClient().record("logout");
        Static.getClient().setGameState(GameState.LOGIN_SCREEN);
    }
}

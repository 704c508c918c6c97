// Stand-in for the host's GameState: the client's connection states that the plug-in and the host's stand-ins use.
package net.runelite.api;

/**
 * RuneLite also has states such as HOPPING and CONNECTION_LOST.
 */
public enum GameState {
    LOGIN_SCREEN,
    LOGIN_SCREEN_AUTHENTICATOR,
    LOGGING_IN,
    LOADING,
    LOGGED_IN
}

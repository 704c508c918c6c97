// Stand-in for the host's MenuAction: the menu entry kinds the plug-in's switch tables name.
package net.runelite.api;

/**
 * RuneLite's MenuAction has many more entries, each with an id.
 */
public enum MenuAction {
    WIDGET_TARGET_ON_GAME_OBJECT,
    GAME_OBJECT_FIRST_OPTION,
    GAME_OBJECT_SECOND_OPTION,
    GAME_OBJECT_THIRD_OPTION,
    GAME_OBJECT_FOURTH_OPTION,
    GAME_OBJECT_FIFTH_OPTION
}

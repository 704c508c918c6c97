package farming.patch;

import net.runelite.api.GameState;
import net.runelite.api.MenuAction;

/**
 * Maps enum ordinals to switch case numbers; any ordinal not listed stays 0, which matches no
 * case.
 */
class EnumSwitchMaps {
    static final int[] $SwitchMap$net$runelite$api$MenuAction;
    static final int[] $SwitchMap$net$runelite$api$GameState;

    // Constants missing from the runtime enums are skipped.
    static {
        // Sized from the runtime enum, so every ordinal of the loaded library indexes in bounds.
        $SwitchMap$net$runelite$api$GameState = new int[GameState.values().length];
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.LOGGED_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$net$runelite$api$MenuAction = new int[MenuAction.values().length];
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$MenuAction[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}

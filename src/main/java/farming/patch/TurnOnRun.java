package farming.patch;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.GameState;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
    name = "Turning on run",
    priority = 100
)
public class TurnOnRun extends Task {

    private int runEnergyThreshold = 10;


    static {
        initConstants();
    }

    public boolean run() {
        if (isNotSame(Game.getState(), GameState.LOGGED_IN)) {
            return constants[1] != 0;
        } else if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreater(Movement.getRunEnergy(), runEnergyThreshold)) {
            Movement.toggleRun();
            runEnergyThreshold = Rand.nextInt(5, 25);
            return constants[1] != 0;
        } else {
            return constants[1] != 0;
        }
    }

    private static boolean isGreater(int i1, int i2) {
        return i1 > i2;
    }

    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 5;
        constants[3] = 25;
    }

    private static int[] constants;
}

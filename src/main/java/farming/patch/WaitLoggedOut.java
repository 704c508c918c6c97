package farming.patch;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Canvas;
import java.time.Instant;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.input.Mouse;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Waiting logged out", priority = Integer.MAX_VALUE, blocking = true, register = true)
public class WaitLoggedOut extends Task {
    private static final Logger log = LoggerFactory.getLogger(WaitLoggedOut.class);

    private final SquireFarmer farmer;
    private final FarmingTracker farmingTracker;
    private final SquireFarmerConfig config;
    private Instant lastChange;

    private final Client client;
    private String savedUsername;
    private String savedPassword;

    @Inject
    public WaitLoggedOut(SquireFarmer farmer, FarmingTracker farmingTracker, SquireFarmerConfig config, Client client){
        this.farmer = farmer;
        this.farmingTracker = farmingTracker;
        this.config = config;
        this.client = client;
    }

    public boolean run() {
        if (!config.log())
        {
            return false;
        }

        if (isNull(farmer.getCurrentTask()) && isSame(client.getGameState(), GameState.LOGIN_SCREEN))
        {
            client.setUsername(savedUsername);
            client.setPassword(savedPassword);
            return true;
        }

        if (isNonZero(farmer.hasEnabledTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN))
        {
            if (hasJagexDisplayName()){
                // Jagex account: click the canvas and switch straight to logging in
                Canvas canvas = Static.getClient().getCanvas();
                Mouse.click(canvas.getWidth() / 2, canvas.getHeight() / 2, false);
                GameThread.invoke(() -> client.setGameState(GameState.LOGGING_IN));
            } else {
                client.setUsername(savedUsername);
                client.setPassword(savedPassword);
                client.setLoginIndex(2);

                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
            return true;
        }

        savedUsername = client.getUsername();
        savedPassword = client.getPassword();
        if (isNull(farmer.getCurrentTask()))
        {
            Game.logout();
            scheduleRelogin();
            return true;
        }
        else
        {
            return false;
        }
    }

    public void handleLoginScreen() {
        if (isZero(farmer.hasEnabledTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN))
        {
            client.setUsername(savedUsername);
            client.setPassword(savedPassword);
            return;
        }

        if (isNonZero(farmer.hasEnabledTask() ? 1 : 0) && isSame(client.getGameState(), GameState.LOGIN_SCREEN))
        {
            if (hasJagexDisplayName()){
                // Jagex account: click the canvas and switch straight to logging in
                Canvas canvas = Static.getClient().getCanvas();
                Mouse.click(canvas.getWidth() / 2, canvas.getHeight() / 2, false);
                GameThread.invoke(() -> client.setGameState(GameState.LOGGING_IN));
            } else {
                client.setUsername(savedUsername);
                client.setPassword(savedPassword);
                client.setLoginIndex(2);

                Keyboard.sendEnter();
                Keyboard.sendEnter();
            }
        }
    }

    private void scheduleRelogin() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handleLoginScreen();
            } while (!isZero(Game.isOnLoginScreen() ? 1 : 0));
        }).start();
    }

    private static boolean hasJagexDisplayName() {
        return isNonNull(Static.getClient().getJagexDisplayName()) && isZero(Static.getClient().getJagexDisplayName().isEmpty() ? 1 : 0);
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
}

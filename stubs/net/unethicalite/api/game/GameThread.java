// Stand-in for the host's game thread access: runs the given work right away.
package net.unethicalite.api.game;

public final class GameThread {
    private GameThread() {
    }

    /**
     * Runs the work at once on the calling thread, where the host passes it to the client thread.
     */
    public static void invoke(Runnable runnable) {
        runnable.run();
    }
}

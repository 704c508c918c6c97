// Stand-in for the host's time helper: sleeps the current thread.
package net.unethicalite.api.commons;

public final class Time {
    private Time() {
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

// Stand-in for the host's task: one step the task manager tries each tick, with a sleep counted in ticks.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    public abstract boolean run();

    public boolean sleeping() {
        return sleepTicks > 0;
    }

    public void sleep(int ticks) {
        sleepTicks = ticks;
    }

    void tickSleep() {
        if (sleepTicks > 0) {
            sleepTicks--;
        }
    }

    static TaskDesc descOf(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    @Override
    public String toString() {
        TaskDesc desc = descOf(this);
        return desc != null ? desc.name() : getClass().getSimpleName();
    }
}

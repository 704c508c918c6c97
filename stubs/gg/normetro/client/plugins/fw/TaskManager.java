// Stand-in for the host's task manager: runs the tasks once a tick, highest priority first.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager {
    private static final Logger log = LoggerFactory.getLogger(TaskManager.class);

    private final List<Task> tasks = new ArrayList<>();
    private volatile Task currentTask;
    private volatile boolean stopped;

    private static int priorityOf(Task task) {
        TaskDesc desc = Task.descOf(task);
        return desc != null ? desc.priority() : 0;
    }

    private static boolean isBlocking(Task task) {
        TaskDesc desc = Task.descOf(task);
        return desc != null && desc.blocking();
    }

    public synchronized void add(Task task) {
        tasks.add(task);
        // a stable sort keeps tasks of equal priority in the order they were added
        tasks.sort(Comparator.comparingInt(TaskManager::priorityOf).reversed());
    }

    public synchronized void clear() {
        tasks.clear();
        currentTask = null;
    }

    public synchronized List<Task> getTasks() {
        return new ArrayList<>(tasks);
    }

    public Task getCurrentTask() {
        return currentTask;
    }

    // One tick: count sleeps down, then try the tasks by priority until a blocking one acts.
    public void run() {
        if (stopped) {
            return;
        }
        List<Task> ordered = getTasks();
        for (Task task : ordered) {
            task.tickSleep();
        }
        for (Task task : ordered) {
            boolean acted;
            try {
                if (task.sleeping()) {
                    continue;
                }
                acted = task.run();
            } catch (Exception e) {
                log.error("Task '{}' failed", task, e);
                continue;
            }
            if (acted) {
                currentTask = task;
                if (isBlocking(task)) {
                    return;
                }
            }
        }
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void start() {
        stopped = false;
    }
}

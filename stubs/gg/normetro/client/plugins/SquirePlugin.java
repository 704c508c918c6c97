// Stand-in for the host's Squire plug-in base: builds the plug-in's tasks on start-up and hands them to a task manager.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    private final TaskManager manager = new TaskManager();
    private final List<Task> registeredTasks = new ArrayList<>();

    public TaskManager getManager() {
        return manager;
    }

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    @Override
    protected void startUp() throws Exception {
        EventBus eventBus = getInjector().getInstance(EventBus.class);
        for (Class<?> type : tasks()) {
            Task task = (Task) getInjector().getInstance(type);
            manager.add(task);
            TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
            if (desc != null && desc.register()) {
                eventBus.register(task);
                registeredTasks.add(task);
            }
        }
        manager.start();
        onStart();
    }

    @Override
    protected void shutDown() throws Exception {
        onStop();
        EventBus eventBus = getInjector().getInstance(EventBus.class);
        for (Task task : registeredTasks) {
            eventBus.unregister(task);
        }
        registeredTasks.clear();
        manager.clear();
    }

    public void forceStop() {
        manager.stop();
    }
}

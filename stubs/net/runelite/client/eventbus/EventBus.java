// Stand-in for the host's EventBus: delivers each posted event to the @Subscribe methods of exactly its class.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class EventBus {
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);

    private final Map<Class<?>, List<Subscriber>> subscribers = new ConcurrentHashMap<>();

    public EventBus() {
    }

    // Registers the @Subscribe methods of the object's class and superclasses; registering twice changes nothing.
    public synchronized void register(Object target) {
        for (List<Subscriber> list : subscribers.values()) {
            for (Subscriber subscriber : list) {
                if (subscriber.target == target) {
                    return;
                }
            }
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // A @Subscribe method without exactly one parameter is skipped here, whereas the
                // host rejects it with an exception.
                if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1) {
                    continue;
                }
                // A handler overridden in a subclass is called once, through the override.
                if (!seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) {
                    continue;
                }
                method.setAccessible(true);
                // Handlers run in registration order, whereas the host's Subscribe annotation also
                // carries a priority that orders them.
                subscribers.computeIfAbsent(method.getParameterTypes()[0], k -> new CopyOnWriteArrayList<>())
                        .add(new Subscriber(target, method));
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (List<Subscriber> list : subscribers.values()) {
            list.removeIf(subscriber -> subscriber.target == target);
        }
    }

    // A handler that throws is logged and the others still run.
    public void post(Object event) {
        List<Subscriber> list = subscribers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (Subscriber subscriber : list) {
            try {
                subscriber.method.invoke(subscriber.target, event);
            } catch (InvocationTargetException e) {
                log.warn("Subscriber {} failed on {}", subscriber.method, event, e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                log.warn("Subscriber {} failed on {}", subscriber.method, event, e);
            }
        }
    }

    private static final class Subscriber {
        private final Object target;
        private final Method method;

        private Subscriber(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }
}

// Stand-in for the host's ConfigManager: settings kept in memory as strings, keyed "group.key" (or "group.profile.key").
package net.runelite.client.config;

import com.google.inject.Inject;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

@Singleton
public class ConfigManager {
    /**
     * A fixed profile key, unlike the host, where the key follows the logged-in account and is
     * null when there is none.
     */
    private static final String RS_PROFILE_KEY = "rsprofile.default";

    /**
     * Settings live only in this map for the object's lifetime, whereas the host also saves them
     * to disk.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    // When the host's injector has an EventBus, changes are posted on it as ConfigChanged.
    @Inject(optional = true)
    private EventBus eventBus;

    public ConfigManager() {
    }

    public String getConfiguration(String group, String key) {
        return getConfiguration(group, null, key);
    }

    public <T> T getConfiguration(String group, String key, Type type) {
        return getConfiguration(group, null, key, type);
    }

    public String getConfiguration(String group, String profile, String key) {
        String wholeKey = wholeKey(group, profile, key);
        return wholeKey == null ? null : values.get(wholeKey);
    }

    @SuppressWarnings("unchecked")
    public <T> T getConfiguration(String group, String profile, String key, Type type) {
        return (T) convert(getConfiguration(group, profile, key), type);
    }

    public void setConfiguration(String group, String key, Object value) {
        setConfiguration(group, null, key, value);
    }

    public void setConfiguration(String group, String profile, String key, Object value) {
        String wholeKey = wholeKey(group, profile, key);
        if (wholeKey == null) {
            return;
        }
        if (value == null) {
            unsetConfiguration(group, profile, key);
            return;
        }
        String text = value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
        // Stores the value and posts ConfigChanged even when it is unchanged, whereas the host
        // posts only on a real change.
        values.put(wholeKey, text);
        changed(group, key, text);
    }

    public void unsetConfiguration(String group, String key) {
        unsetConfiguration(group, null, key);
    }

    public void unsetConfiguration(String group, String profile, String key) {
        String wholeKey = wholeKey(group, profile, key);
        if (wholeKey != null && values.remove(wholeKey) != null) {
            changed(group, key, null);
        }
    }

    public String getRSProfileKey() {
        return RS_PROFILE_KEY;
    }

    public String getRSProfileConfiguration(String group, String key) {
        return getConfiguration(group, getRSProfileKey(), key);
    }

    public <T> T getRSProfileConfiguration(String group, String key, Type type) {
        return getConfiguration(group, getRSProfileKey(), key, type);
    }

    public void setRSProfileConfiguration(String group, String key, Object value) {
        setConfiguration(group, getRSProfileKey(), key, value);
    }

    public void unsetRSProfileConfiguration(String group, String key) {
        unsetConfiguration(group, getRSProfileKey(), key);
    }

    // A proxy whose @ConfigItem methods return the stored value, or the interface's default when nothing is stored.
    @SuppressWarnings("unchecked")
    public <T extends Config> T getConfig(Class<T> type) {
        ConfigGroup groupAnnotation = type.getAnnotation(ConfigGroup.class);
        String group = groupAnnotation == null ? null : groupAnnotation.value();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(type, proxy, method, args);
            }
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            if (item != null) {
                Object stored = getConfiguration(group, item.keyName(), method.getGenericReturnType());
                if (stored != null) {
                    return stored;
                }
            }
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object objectMethod(Class<?> type, Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
    }

    private void changed(String group, String key, String newValue) {
        EventBus bus = eventBus;
        if (bus != null) {
            bus.post(new ConfigChanged(group, key, newValue));
        }
    }

    private static String wholeKey(String group, String profile, String key) {
        if (group == null || key == null) {
            return null;
        }
        return profile == null ? group + "." + key : group + "." + profile + "." + key;
    }

    // Turns a stored string into the wanted type; anything that does not convert gives null.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String text, Type type) {
        if (text == null || !(type instanceof Class)) {
            return text;
        }
        Class<?> target = (Class<?>) type;
        try {
            if (target == String.class || target == Object.class) {
                return text;
            }
            if (target == boolean.class || target == Boolean.class) {
                return Boolean.parseBoolean(text);
            }
            if (target == int.class || target == Integer.class) {
                return Integer.parseInt(text.trim());
            }
            if (target == long.class || target == Long.class) {
                return Long.parseLong(text.trim());
            }
            if (target.isEnum()) {
                return Enum.valueOf((Class<? extends Enum>) target, text);
            }
            // Types other than strings, booleans, ints, longs and enums need a String constructor
            // here, so colours and the other types the host parses come back null.
            return target.getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}

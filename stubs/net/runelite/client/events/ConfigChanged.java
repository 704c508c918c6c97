// Stand-in for the host's ConfigChanged event: a stored setting was set or unset (newValue null).
package net.runelite.client.events;

import lombok.Value;

/**
 * RuneLite's ConfigChanged also has profile and oldValue fields.
 */
@Value
public class ConfigChanged {
    String group;
    String key;
    String newValue;
}

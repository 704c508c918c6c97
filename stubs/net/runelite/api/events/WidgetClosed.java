// Stand-in for the host's WidgetClosed event: an interface group was closed.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetClosed {
    int groupId;
    int modalMode;
    boolean unload;
}

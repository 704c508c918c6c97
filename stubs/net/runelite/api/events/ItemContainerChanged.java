// Stand-in for the host's ItemContainerChanged event: the items of a container changed.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ItemContainer;

@Value
public class ItemContainerChanged {
    int containerId;
    ItemContainer itemContainer;
}

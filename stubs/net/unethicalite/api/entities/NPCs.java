// Stand-in for the host's NPC helpers: the nearest NPC of the world by name or by a test.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Nearest.of(new ArrayList<>(Static.getClient().getNpcs()), filter);
    }
}

// Stand-in for the host's AnimationChanged event: an actor started or stopped an animation.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged {
    Actor actor;
}

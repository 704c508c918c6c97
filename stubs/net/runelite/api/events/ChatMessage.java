// Stand-in for the host's ChatMessage event: a message arrived in the chat box.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

/**
 * RuneLite's ChatMessage also carries sender, timestamp and message node, and is mutable.
 */
@Value
public class ChatMessage {
    ChatMessageType type;
    String name;
    String message;
}

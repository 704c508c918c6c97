// Stand-in for the host's ChatMessageType: the kinds of chat messages the plug-in tells apart.
package net.runelite.api;

/**
 * RuneLite has many more message types.
 */
public enum ChatMessageType {
    GAMEMESSAGE,
    SPAM,
    PUBLICCHAT
}

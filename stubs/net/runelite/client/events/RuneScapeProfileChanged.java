// Stand-in for the host's RuneScapeProfileChanged event: the logged-in account's settings profile changed.
package net.runelite.client.events;

public class RuneScapeProfileChanged {
}

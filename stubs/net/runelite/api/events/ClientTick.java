// Stand-in for the host's ClientTick event: posted once per client frame.
package net.runelite.api.events;

public class ClientTick {
}

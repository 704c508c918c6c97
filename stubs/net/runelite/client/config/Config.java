// Stand-in for the host's Config: marker for a plug-in's settings interface.
package net.runelite.client.config;

public interface Config {
}

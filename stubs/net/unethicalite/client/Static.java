// Stand-in for the host's static access point: holds the one in-memory game world every helper reads.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static {
    private static Client client = new Client();

    private Static() {
    }

    public static Client getClient() {
        return client;
    }

    public static void setClient(Client newClient) {
        client = newClient;
    }
}

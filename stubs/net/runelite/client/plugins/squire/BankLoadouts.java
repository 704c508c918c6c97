// Stand-in for the host's bank loadouts: named loadouts and withdrawing one from the open bank.
package net.runelite.client.plugins.squire;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public final class BankLoadouts {
    private static final Map<String, BankLoadout> LOADOUTS = new ConcurrentHashMap<>();

    private BankLoadouts() {
    }

    public static void register(BankLoadout loadout) {
        LOADOUTS.put(loadout.getName(), loadout);
    }

    public static BankLoadout get(String name) {
        return name == null ? null : LOADOUTS.get(name);
    }

    // Withdraws what the inventory still lacks of each slot's item (all of a stackable item);
    // completes false when the bank is closed. The second argument is not used here.
    public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean flag) {
        if (loadout == null || !Bank.isOpen()) {
            return CompletableFuture.completedFuture(false);
        }
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        for (int id : loadout.getInventorySetup().getIds()) {
            if (id != -1) {
                wanted.merge(id, 1, Integer::sum);
            }
        }
        for (Map.Entry<Integer, Integer> entry : wanted.entrySet()) {
            int id = entry.getKey();
            Item banked = null;
            for (Item item : Static.getClient().getBank()) {
                if (item.getId() == id) {
                    banked = item;
                    break;
                }
            }
            if (banked == null) {
                continue;
            }
            if (banked.isStackable()) {
                if (!Inventory.contains(id)) {
                    Bank.withdrawAll(id, Bank.WithdrawMode.ITEM);
                }
                continue;
            }
            for (int missing = entry.getValue() - Inventory.getCount(id); missing > 0; missing--) {
                Bank.withdraw(id, 1, Bank.WithdrawMode.ITEM);
            }
        }
        return CompletableFuture.completedFuture(true);
    }
}

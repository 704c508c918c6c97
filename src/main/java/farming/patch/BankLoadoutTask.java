/*
 * Runs as a blocking, high-priority task that, while the farmer is enabled and a bank loadout is
 * selected, compares the loadout's item counts with the player's inventory. While items are
 * missing, each run call either opens the bank, walking to the nearest common bank if opening
 * fails, or starts and polls an asynchronous loadout withdrawal. The withdrawal future and its
 * start tick persist across calls, so one withdrawal is polled over several ticks. Once nothing is
 * missing, the task disables the farmer.
 */
package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

/**
 * Before a run, banks for the selected bank loadout until the inventory holds all of its items.
 */
@TaskDesc(name = "Banking before doing a run", priority = 10000, blocking = true)
public class BankLoadoutTask extends Task
{
	private final SquireFarmer farmer;

	private final SquireFarmerConfig config;

	private final Client client;

	/**
	 * Pending withdrawal kept between run calls; null means none is in progress.
	 */
	private CompletableFuture<Boolean> withdrawFuture;

	/**
	 * Looked up on the first failed open and reused, so later calls walk to the same bank.
	 */
	private BankLocation nearestBank;

	/**
	 * Tick when the current withdrawal started; after more than 60 ticks it is discarded and
	 * restarted.
	 */
	private int lastWithdrawTick;

	@Inject
	public BankLoadoutTask(SquireFarmer farmer, SquireFarmerConfig config, Client client)
	{
		this.farmer = farmer;
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run()
	{
		if (!farmer.isEnabled())
		{
			return false;
		}
		final String selected = config.bankLoadout().getSelected();
		if (selected == null || selected.equals(""))
		{
			return false;
		}

		final BankLoadout selectedLoadout = config.bankLoadout().selected(BankLoadout.class);

		boolean missingItems = isMissingLoadoutItems();
		if (!missingItems)
		{
			farmer.setEnabled(false);
			return false;
		}

		if (!Bank.isOpen())
		{
			if (!Bank.open())
			{
				if (nearestBank == null)
				{
					nearestBank = BankLocation.getNearestCommon();
				}

				Movement.walkTo(nearestBank.getArea());
			}
			// Returning true keeps this blocking task active while walking or opening.
			return true;
		}

		// Retry the withdrawal if it has been pending for too many ticks
		if (client.getTickCount() - lastWithdrawTick > 60)
		{
			withdrawFuture = null;
		}

		if (withdrawFuture == null)
		{
			this.withdrawFuture = BankLoadouts.withdraw(selectedLoadout, true);
			this.lastWithdrawTick = client.getTickCount();
		}

		if (withdrawFuture.isDone())
		{
			// A withdrawal finishing with false stops the farmer instead of retrying.
			if (!withdrawFuture.join())
			{
				farmer.forceStop();
			}
			withdrawFuture = null;
		}

		return true;
	}

	/**
	 * Returns true while the inventory is still missing items of the selected loadout.
	 */
	protected boolean isMissingLoadoutItems()
	{
		final BankLoadout selectedLoadout = config.bankLoadout().selected(BankLoadout.class);
		final InventorySetup inventorySetup = selectedLoadout.getInventorySetup();
		// Counts occurrences per item id, e.g. ids [5,5,-1] give {5:2,-1:1}; the -1 entry is
		// skipped below.
		Map<Integer, Integer> totals = new HashMap<>();
		for (final int id : inventorySetup.getIds())
		{
			int count = totals.getOrDefault(id, 0);
			totals.put(id, count + 1);
		}

		for (final int id : totals.keySet())
		{
			if (id == -1)
			{
				continue;
			}
			final int expectedCount = totals.get(id);
			final int inventoryCount = Inventory.getCount(id);
			// One id short of its count makes the whole loadout count as missing.
			if (inventoryCount < expectedCount)
			{
				return true;
			}
		}

		return false;
	}
}

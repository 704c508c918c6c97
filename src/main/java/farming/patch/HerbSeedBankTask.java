package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles taking seeds out of the bank for an herb run.
 */
@TaskDesc(name = "Banking for herb run seeds", priority = 1000, blocking = true)
public class HerbSeedBankTask extends Task
{
	static final int MAGIC_SECATEURS = 7409;

	private static final String LOG_MESSAGE = decrypt("", "");

	private final SquireFarmer farmer;

	private final SquireFarmerConfig config;

	private final FarmingTracker seedCounter;

	@Inject
	public HerbSeedBankTask(SquireFarmerConfig config, SquireFarmer farmer, FarmingTracker seedCounter)
	{
		this.config = config;
		this.farmer = farmer;
		this.seedCounter = seedCounter;
	}

	@Override
	public boolean run()
	{
		if (farmer.getCurrentTask() != FarmObjectType.HERBS)
		{
			return false;
		}

		if (Game.getState() == GameState.LOGGED_IN && !Players.getLocal().isAnimating())
		{
			Map<Integer, Integer> missingSeeds = seedCounter.getMissingSeeds();
			if (missingSeeds.isEmpty())
			{
				return false;
			}

			// If the bank is open
			if (Bank.isOpen())
			{
				// If we do not have the secateurs
				if (!Inventory.contains(MAGIC_SECATEURS) && !Equipment.contains(MAGIC_SECATEURS))
				{
					// If the bank has them, take them out
					if (Bank.contains(MAGIC_SECATEURS))
					{
						Bank.withdraw(MAGIC_SECATEURS, 1, Bank.WithdrawMode.ITEM);
						return true;
					}
				}

				// Withdraw the first required seed, or stop if the bank has too few
				Iterator<Integer> seedIterator = missingSeeds.keySet().iterator();
				if (seedIterator.hasNext())
				{
					Integer seedId = seedIterator.next();
					Integer countRequired = missingSeeds.get(seedId);
					int countHas = Bank.getCount(true, seedId);
					if (countHas < countRequired)
					{
						log.info(LOG_MESSAGE, seedId);
						farmer.forceStop();
						return true;
					}
					else
					{
						Bank.withdrawAll(seedId, Bank.WithdrawMode.ITEM);
						return true;
					}
				}
			}

			// Only bank when a required seed is a configured herb seed or giant seaweed
			if (missingSeeds.keySet().stream().noneMatch(seedId ->
			{
				for (HerbConfig herbConfig : HerbConfig.values())
				{
					// Do not require withdrawing of nothing
					if (herbConfig == HerbConfig.NOTHING)
					{
						continue;
					}

					// Do no consider default seeds for banking
					if (herbConfig == HerbConfig.DEFAULT)
					{
						continue;
					}

					if (herbConfig.getPatchData().getItemId() == seedId)
					{
						return true;
					}
				}

				if (seedId == SeaweedConfig.GIANT_SEAWEED.getPatchData().getItemId())
				{
					return true;
				}

				return false;
			}))
			{
				return false;
			}

			// Otherwise, bank
			if (!Bank.open())
			{
				Movement.walkTo(BankLocation.getNearestCommon());
			}
			return true;
		}

		// Only execute if not animating
		return false;
	}

	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static final Logger log = LoggerFactory.getLogger(HerbSeedBankTask.class);
}

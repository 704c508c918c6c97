package farming.patch;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Harvesting crops",
        priority = 5,
        blocking = true,
        register = true
)
public class CropHarvestTask extends ObjectInteractTask
{
	private final static String[] menuActions;

	private final ExecutorService executor;
	private Player localPlayer;
	private boolean interrupted, tickPaused, waitingForInventory;
	private int lastAnimation = -1, lastAnimationTick = 0, lastHarvestTick = Integer.MAX_VALUE, lastInventoryTick;
	private int retryDelay = 1;

	private FarmingPatch pendingTarget;
	private int pendingTicks;

	@Inject
	public CropHarvestTask(
			FarmingTracker tracker,
			SquireFarmerConfig config,
			Client client,
			ExecutorService executor)
	{
		super(tracker, config, client, prediction -> prediction.getCropState() == CropState.HARVESTABLE);
		this.executor = executor;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged e) {
		if (e.getActor() != Players.getLocal()) {
			return;
		}

		int animation = e.getActor().getAnimation();
		if(animation == -1 && FarmingAnimation.of(lastAnimation) != null) {
			lastHarvestTick = client.getTickCount();
		} else if (FarmingAnimation.of(animation) != null) {
			lastAnimationTick = client.getTickCount();
		}

		lastAnimation = animation;
	}

	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged e) {
		if (e.getItemContainer() != client.getItemContainer(InventoryID.INVENTORY)) {
			return;
		}

		int tick = client.getTickCount();
		if(tick - 1 == lastInventoryTick && tick - lastAnimationTick <= 4) {
			interrupted = true;
		} else if (tick - lastInventoryTick > retryDelay) {
			interrupted = false;
		}

		lastInventoryTick = tick;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged e) {
		interrupted = false;
	}

	@Override
	public boolean isBusy()
	{
		return !Movement.shouldWalk();
	}

	@Override
	public boolean interact(FarmingPatch patch) {
		TileObject object = patch.findNearestObject(client);
		if (Inventory.isFull() || object == null || !object.hasAction(FarmingPatch.nameFilter)) {
			return false;
		}

		localPlayer = Players.getLocal();
		if(localPlayer.getAnimation() != -1 && patch.getImplementation() != PlantType.HERB) {
			return false;
		}

		Item item = Inventory.getFirst(HerbSeedBankTask.MAGIC_SECATEURS);
		if (item != null) {
			item.interact(menuActions[0]);
			return true;
		}

		item = Inventory.getFirst(BinItem.EMPTY_BUCKET.getItemId());
		if (item != null) {
			item.interact(menuActions[1]);
		}

		if(object.distanceTo(localPlayer) <= 3) {
			final PlantType plantType = patch.getImplementation();
			if (interrupted && client.getTickCount() - lastAnimationTick <= 4) {
				return false;
			}

			TileObject harvestObject = patch.findNearestObject(client);
			if (harvestObject == null) {
				return false;
			}

			executor.submit(() -> {
				final int repeats = plantType == PlantType.ALLOTMENT || plantType == PlantType.HERB
						? Rand.nextInt(5, 7)
						: 1;
				// keep clicking while the player is still walking to the patch
				do {
					harvestObject.interact(0);
					Time.sleep(Rand.nextInt(300, 600));
				} while (Players.getLocal().isMoving());

				for (int i = 0; i < repeats; ++i) {
					harvestObject.interact(0);
					Time.sleep(Rand.nextInt(300, 600));
				}
			});

			retryDelay = plantType == PlantType.ALLOTMENT ? 1 : 3;
			sleep(6);
			interrupted = true;
			return true;
		}

		pendingTarget = patch;
		return this.tryInteract(patch, p -> p.interact(FarmingPatch.nameFilter));
	}

	@Subscribe
	public void onClientTick(ClientTick event) {
		if (localPlayer == null) {
			return;
		}

		if (FarmingAnimation.of(lastAnimation) != FarmingAnimation.HERB) {
			return;
		}

		if (localPlayer.getAnimationFrame() == 1) {
			int tick = client.getTickCount();
			if (tick - lastAnimationTick <= 3 && !interrupted) {
				interrupted = true;
				return;
			}

			lastAnimationTick = tick;
		}
	}

	private boolean isCropDone(Player player, FarmingPatch patch) {
		switch (patch.getImplementation()) {
			case ALLOTMENT:
				return player.isIdle();
			case HERB:
				return player.isAnimating();
			default:
				return true;
		}
	}

	// menu actions are decoded once when the class loads
	static {
		menuActions = new String[2];
		menuActions[0] = decrypt("", "");
		menuActions[1] = xorDecrypt("", "");
	}

	// Base64-decodes the text and XORs it with the repeated key
	private static String xorDecrypt(String text, String key) {
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = text.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			final char c = chars[i];
			decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	private static String decrypt(String text, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
}

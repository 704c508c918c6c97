package farming.patch;

import com.google.inject.Inject;

import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

public abstract class AbstractCompostTask extends FarmTask
{
	private static int[] numbers;
	public abstract boolean isEligible(FarmingPatch patch);
	
	public abstract boolean applyTo(TileObject object);
	
	static {
		initIntConstants();
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	public boolean run() {
		final FarmingRegion currentPatchGroup = this.context.getCurrentPatchGroup();
		if (isNull(currentPatchGroup)) {
			return AbstractCompostTask.numbers[0] != 0;
		}
		if (isZero(this.context.getConfigFor(currentPatchGroup).isEnabled() ? 1 : 0)) {
			return AbstractCompostTask.numbers[0] != 0;
		}
		final FarmingPatch compostBin = currentPatchGroup.getCompostBin();
		if (isNotNull(compostBin) && !isZero(this.isEligible(compostBin) ? 1 : 0)) {
			final TileObject nearestObject = compostBin.findNearestObject(this.client);
			if (isNotNull(nearestObject) && !isZero(Reachable.isInteractable(nearestObject) ? 1 : 0)) {
				return this.applyTo(nearestObject);
			}
			return AbstractCompostTask.numbers[0] != 0;
		}
		else {
			return AbstractCompostTask.numbers[0] != 0;
		}
	}
	
	private static void initIntConstants() {
		AbstractCompostTask.numbers = new int[2];
		AbstractCompostTask.numbers[0] = (0x2d ^ 0x38 ^ (0x1e ^ 0x2d)) & (3 ^ 0x2e ^ (0x68 ^ 0x63) ^ -" ".length());
		AbstractCompostTask.numbers[1] = " ".length();
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	public Item findCompostItem() {
		return Inventory.getFirst(this.config.compostProduce().getDefinition().getProduce().getItemId());
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	@Inject
	public AbstractCompostTask(final FarmingTracker farmingTracker, final SquireFarmerConfig squireFarmerConfig, final Client client) {
		super(farmingTracker, squireFarmerConfig, client);
	}
}

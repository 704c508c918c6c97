package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.Map;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing from leprechaun", priority = 10, blocking = true)
public class LeprechaunWithdrawTask extends FarmTask {
	
	private final DialogActions dialogActions;

	@Inject
	public LeprechaunWithdrawTask(FarmingTracker farmingTracker, SquireFarmerConfig config, Client client, DialogActions dialogActions) {
		super(farmingTracker, config, client);
		
		this.dialogActions = dialogActions;
	}

	@Override
	public boolean run() {
		if(!dialogActions.hasNearbyNpc()) return constants[0] != 0;
		
		if(isNull(context.getTarget()) || isSame(context.getTarget().getImplementation(), PlantType.GRAPES))
			return constants[0] != 0;
		
		Map<BinItem, Integer> missing = context.getMissingCompost();
		
		// set when more than a few compost items are already carried
		int depositCompost = constants[0];
		// Above 4 carried items across the three compost ids (for example 5), depositCompost becomes 1, and
		// the three deposit calls below take over from the missing-map handling.
		if(Inventory.getCount(constants[2], constants[4], constants[6]) > constants[7]) {
			depositCompost = constants[3];
		}

		// Nothing missing and under the carried-compost threshold means this task has no work, so
		// it returns false.
		if(missing.isEmpty() && depositCompost == constants[0])
			return constants[0] != 0;
		
		// With no dialog open, this returns true without acting while Movement.shouldWalk() is
		// false, so a click is made only once the player may act.
		if(!dialogActions.isDialogWidgetVisible()) {
			if(!Movement.shouldWalk()) return constants[7] != 0;

			// Carried compost is used on the NPC directly; otherwise the dialog is opened by
			// talking.
			if (Inventory.contains(item -> CompostSets.compostTypeCodes.contains(item.getId()))) {
				dialogActions.useMatchingItems();
				return constants[7] != 0;
			} else {
				dialogActions.talkToNearestNpc();
				return constants[7] != 0;
			}
		}
		
		if(depositCompost != constants[0]) {
			dialogActions.depositItem(BinItem.ULTRA_COMPOST, constants[8]);
			dialogActions.depositItem(BinItem.COMPOST, constants[8]);
			dialogActions.depositItem(BinItem.SUPER_COMPOST, constants[8]);
			return constants[7] != 0;
		}
		
		// The bucket is deposited only while it is carried and the missing map does not list
		// EMPTY_BUCKET.
		if (Inventory.contains(constants[9])
				&& isZero(missing.containsKey(BinItem.EMPTY_BUCKET) ? 1 : 0)) {
			dialogActions.depositItem(BinItem.EMPTY_BUCKET, constants[8]);
			return constants[7] != 0;
		}
		
		// Each value is read with a key taken from the same map, so every missing entry gets its
		// own withdrawal.
		for (BinItem item : missing.keySet()) {
			dialogActions.withdrawAmount(item, missing.get(item));
		}
		
		return constants[7] != 0;
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[10];
		constants[0] = 0;
		constants[1] = "   ".length();
		// compost item ids
		constants[2] = 21483;
		constants[3] = " ".length();
		constants[4] = 6034;
		constants[5] = "  ".length();
		constants[6] = 6032;
		constants[7] = 4;
		constants[8] = Integer.MAX_VALUE;
		// empty bucket item id
		constants[9] = 1925;
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	static {
		initConstants();
	}
}

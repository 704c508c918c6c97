package farming.patch;

import gg.normetro.farmer.SquireFarmerConfig;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

public abstract class ObjectInteractTask extends FarmTask {

	private final Predicate<PatchState> filter;

	public ObjectInteractTask(FarmingTracker farmingTracker, SquireFarmerConfig config, Client client,
							  Predicate<PatchState> filter) {
		super(farmingTracker, config, client);

		this.filter = filter;
	}

	public ObjectInteractTask(FarmingTracker farmingTracker,
							  SquireFarmerConfig config, Client client, CompostType compostType) {
		super(farmingTracker, config, client);

		// The produce is compared by identity, so only the exact CompostType instance passed in
		// matches.
		this.filter = (state) ->
		{
			int result;
			if (isSame(state.getProduce(), compostType)) {
				result = constants[0];
			} else {
				result = constants[1];
			}

			return result != 0;
		};
	}

	public ObjectInteractTask(FarmingTracker farmingTracker,
							  SquireFarmerConfig config, Client client, CropState state) {
		super(farmingTracker, config, client);

		this.filter = (patchState) ->
		{
			int result;
			if(isSame(patchState.getCropState(),state)) {
				result = constants[0];
			} else result = constants[1];
			return result != 0;
		};
	}

	public abstract boolean interact(FarmingPatch target);

	public boolean tryInteract(FarmingPatch patch, Consumer<TileObject> action) {
		// Returns false when no object is found; otherwise runs the action and returns true
		// whatever the action did.
		TileObject obj = patch.findNearestObject(client);
		if (isNull(obj)) return constants[1] != 0;
		action.accept(obj);
		return constants[0] != 0;
	}

	/**
	 * Not busy only when Movement.shouldWalk() is true and the local player is not animating; any
	 * animation or pending movement counts as busy.
	 */
	public boolean isBusy() {
		int result;
		if (isNonZero(Movement.shouldWalk() ? 1 : 0)
				&& !isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
			result = constants[1];
		} else {
			result = constants[0];
		}

		return result != 0;
	}

	@Override
	public boolean run() {
		// The checks run in a fixed order: busy, patch null or unreachable, filter rejects the
		// state, nearest object not interactable. Any one of them returns false before interact is
		// called.
		if(isNonZero(isBusy() ? 1 : 0)) return constants[1] != 0;

		FarmingPatch patch = context.getTarget();
		WorldPoint playerWorldLocation = Players.getLocal().getWorldLocation();
		if(isNull(patch) || isNonZero(isZero(context.canReachPatch(playerWorldLocation) ? 1 : 0) ? 1 : 0))
			return constants[1] != 0;

		PatchState state = patch.getPatchState();

		// The filter is tested against the patch state read just before, not a cached one.
		if(isNonZero(isZero(filter.test(state) ? 1 : 0) ? 1 : 0)) return constants[1] != 0;

		if(isZero(Reachable.isInteractable(patch.findNearestObject(client)) ? 1 : 0))
			return constants[1] != 0;

		// The subclass's result becomes this task's result.
		return this.interact(patch);
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[2];
		constants[0] = " ".length();
		constants[1] = 0;
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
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

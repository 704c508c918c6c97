package gg.normetro.farmer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.farmer.overlay.StateOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import farming.patch.ApplyCompostPotionTask;
import farming.patch.ApplyVolcanicAshTask;
import farming.patch.BankLoadoutTask;
import farming.patch.BirdhouseBankState;
import farming.patch.BirdhouseBankTask;
import farming.patch.CleanProduceTask;
import farming.patch.ClearDeadCropTask;
import farming.patch.CropHarvestTask;
import farming.patch.DepositBirdhouseMaterialsTask;
import farming.patch.EmptyBirdhouseTask;
import farming.patch.FarmObjectType;
import farming.patch.FarmingTracker;
import farming.patch.GroupState;
import farming.patch.HerbSeedBankTask;
import farming.patch.LeprechaunWithdrawTask;
import farming.patch.MoveToRegionTask;
import farming.patch.NoteProduceTask;
import farming.patch.PatchGroup;
import farming.patch.PatchLocation;
import farming.patch.PatchOverlay;
import farming.patch.PatchSource2;
import farming.patch.PickUpProduceTask;
import farming.patch.RakePatchTask;
import farming.patch.SeaweedSporePickupTask;
import farming.patch.SeedBirdhouseTask;
import farming.patch.SetupBirdhouseTask;
import farming.patch.TurnOnRun;
import farming.patch.WalkToBirdhouseTask;
import farming.patch.WaitLoggedOut;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.RuneScapeProfileChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;

@SquireUtil
@PluginDescriptor(
        name = "Squire Farmer",
        description = "Automatically does farm runs",
        enabledByDefault = false
)
public class SquireFarmer extends SquirePlugin {
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private SquireFarmerConfig config;
	@Inject
	private EventBus eventBus;
	@Inject
	private StateOverlayPanel stateOverlay;
	@Inject
	private PatchOverlay runOverlay;
	@Inject
	private ConfigManager configManager;

	@Inject
	private PatchSource2 contractSource;

	@Inject
	private FarmingTracker farmingTracker;

	@Inject
	private Client client;

	@Inject
	private BirdhouseBankState birdhouseState;

	private boolean enabled = true;

	private int lastModalCloseTick;

	private WorldPoint lastLocation;
	private FarmObjectType currentTask;

	private boolean loginScreenPending;


	@Provides
	SquireFarmerConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireFarmerConfig.class);
	}

	@Override
	protected void onStart() {
		birdhouseState.reset();
		eventBus.register(farmingTracker);
		eventBus.register(runOverlay);
		eventBus.register(birdhouseState);
		farmingTracker.registerListeners(eventBus);
		overlayManager.add(runOverlay);
		overlayManager.add(stateOverlay);
		farmingTracker.reset();
		enabled = true;
	}

	@Override
	protected void onStop() {
		eventBus.unregister(farmingTracker);
		eventBus.unregister(runOverlay);
		eventBus.unregister(contractSource);
		eventBus.unregister(birdhouseState);
		overlayManager.remove(stateOverlay);
		overlayManager.remove(runOverlay);

		lastLocation = null;
		loginScreenPending = false;
		farmingTracker.unregisterListeners(eventBus);
	}

	@Subscribe
	public void onRuneScapeProfileChanged(final RuneScapeProfileChanged event) {
		farmingTracker.reset();
		birdhouseState.reset();
		contractSource.reset();
	}

	@Subscribe
	private void onWidgetClosed(WidgetClosed event) {
		if (event.getModalMode() != 1) {
			lastModalCloseTick = client.getTickCount();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event) {
		if (client.getGameState() != GameState.LOGGED_IN) {
			lastLocation = null;
			return;
		}
		final Widget loginClickPrompt = client.getWidget(WidgetInfo.LOGIN_CLICK_TO_PLAY_SCREEN_MESSAGE_OF_THE_DAY);
		if (isNotNull(loginClickPrompt) && !loginClickPrompt.isHidden()) {
			loginScreenPending = true;
			return;
		} else if (loginScreenPending) {
			loginScreenPending = false;
			return;
		}

		WorldPoint prevLocation = lastLocation;
		lastLocation = client.getLocalPlayer().getWorldLocation();


		if (isNull(prevLocation) || (prevLocation.getRegionID() != lastLocation.getRegionID())) {
			return;
		}

		boolean birdhousesChanged = birdhouseState.handleRegionChange(prevLocation);
		boolean patchesChanged = farmingTracker.updatePatchTimers(prevLocation, client.getTickCount() - lastModalCloseTick);

		boolean contractChanged = contractSource.handleRegionChange(prevLocation);
		if (birdhousesChanged || patchesChanged || !contractChanged) {
			return;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public FarmObjectType getCurrentTask() {
		if (isNotNull(currentTask)) {
			if (isTaskFinished(currentTask)) {
				currentTask = null;
			}
			return currentTask;
		}

		currentTask = pickNextTask();
		return currentTask;
	}

	public boolean hasEnabledTask() {
		for (FarmObjectType task : FarmObjectType.values()) {
			if (isTaskDisabled(task)) {
				continue;
			}
			if (isTaskDone(task)) {
				return true;
			}
		}
		return false;
	}

	private FarmObjectType pickNextTask() {
		for (FarmObjectType task : FarmObjectType.values()) {
			if (isTaskFinished(task)) {
				continue;
			}

			if (isTaskDisabled(task)) {
				continue;
			}
			return task;
		}
		setEnabled(true);
		return null;
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class[]{
				WaitLoggedOut.class,
				SeaweedSporePickupTask.class,
				BankLoadoutTask.class,
				DepositBirdhouseMaterialsTask.class,
				HerbSeedBankTask.class,
				TurnOnRun.class,
				ApplyCompostPotionTask.class,
				ApplyVolcanicAshTask.class,
				MoveToRegionTask.class,
				CleanProduceTask.class,
				NoteProduceTask.class,
				BirdhouseBankTask.class,
				RakePatchTask.class,
				LeprechaunWithdrawTask.class,
				PickUpProduceTask.class,
				ClearDeadCropTask.class,
				CropHarvestTask.class,
				SetupBirdhouseTask.class,
				SeedBirdhouseTask.class,
				EmptyBirdhouseTask.class,
				WalkToBirdhouseTask.class,
		};
	}

	private boolean isTaskFinished(FarmObjectType type) {
		switch (type) {
			case BIRD_HOUSE:
				return isNull(birdhouseState.getCurrentSpace()) && !(Game.getState() != GameState.LOGIN_SCREEN && Inventory.contains(strings[constants[1]], strings[constants[0]], strings[constants[3]]));
			case HERBS:
				return isNull(farmingTracker.getCurrentPatchGroup());
			default:
				return true;
		}
	}

	private boolean isTaskDisabled(FarmObjectType type) {
		switch (type) {
			case HERBS:
				for (PatchLocation location : PatchLocation.values()) {
					if (Boolean.TRUE.equals(configManager.getConfiguration(strings[constants[4]], location.name().toLowerCase() + ".enabled", boolean.class))) {
						return false;
					}
				}
				break;
			case BIRD_HOUSE:
				return !config.birdhouses_enabled();
		}
		return true;
	}

	public boolean isTaskDone(FarmObjectType type) {
		if (isNull(type)) {
			return false;
		}

		switch (type) {
			case HERBS:
				return isSameObject(farmingTracker.getCurrentState(PatchGroup.HERB), GroupState.COMPLETED);
			case BIRD_HOUSE:
				birdhouseState.refresh();
				return isSameObject(birdhouseState.getStatus(), GroupState.COMPLETED);
		}
		return false;
	}

	private static int[] constants;
	private static String[] strings;

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}

	private static boolean isSameObject(final Object a, final Object b) {
		return a == b;
	}

	private static void initStrings() {
		strings = new String[constants[5]];
		strings[constants[1]] = xorDecode("", "");
		strings[constants[0]] = xorDecode("", "");
		strings[constants[3]] = xorDecode("", "");
		strings[constants[4]] = blowfishDecrypt("", "");
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static String blowfishDecrypt(final String ciphertext, final String passphrase) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static String xorDecode(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		final char[] chars;
		final int length = (chars = encoded.toCharArray()).length;
		int i = constants[1];
		while (isLessThan(i, length)) {
			final char c = chars[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(sb);
	}

	private static boolean isNotSameObject(final Object a, final Object b) {
		return a != b;
	}

	private static void initConstants() {
		constants = new int[29];
		constants[0] = " ".length();
		constants[1] = (125 + 143 - 212 + 122 ^ 49 + 113 - 89 + 79) & (0x30 ^ 0x76 ^ (0xCC ^ 0xA0) ^ -" ".length());
		constants[2] = 0x6D ^ 0xC ^ (0xC9 ^ 0xB4);
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 0x12 ^ 0x16;
		constants[6] = 115 + 106 - 125 + 46 ^ 25 + 100 - -2 + 12;
		constants[7] = 7 ^ 1;
		constants[8] = 45 + 76 - 52 + 90 ^ 106 + 7 - 59 + 98;
		constants[9] = 0x7A ^ 0x1A ^ (0x21 ^ 0x49);
		constants[10] = 0x42 ^ 0x32 ^ (0xFA ^ 0x83);
		constants[11] = 0x72 ^ 0x78;
		constants[12] = 0xBA ^ 0xB1;
		constants[13] = 44 + 55 - 63 + 135 ^ 134 + 141 - 213 + 105;
		constants[14] = 0xE ^ 0x57 ^ (0x95 ^ 0xC1);
		constants[15] = 0x5B ^ 0x55;
		constants[16] = 6 ^ 9;
		constants[17] = 0x72 ^ 0x7C ^ (0x37 ^ 0x29);
		constants[18] = 0x63 ^ 0x72;
		constants[19] = 0xBC ^ 0xAE;
		constants[20] = 0x3F ^ 0x7D ^ (0x46 ^ 0x17);
		constants[21] = 47 + 68 - 86 + 110 ^ 28 + 145 - 123 + 109;
		constants[22] = 8 + 28 - 21 + 116 ^ 36 + 88 - 110 + 136;
		constants[23] = 0x26 ^ 0x30;
		constants[24] = 0x9A ^ 0x8D;
		constants[25] = 153 + 203 - 221 + 85 ^ 43 + 97 - 116 + 172;
		constants[26] = 0x28 ^ 0x7C ^ (0x4F ^ 2);
		constants[27] = 0x2D ^ 0x37;
		constants[28] = 0x61 ^ 0x7A;
	}

	private static boolean isNotEqual(final int a, final int b) {
		return a != b;
	}

	static {
		initConstants();
		initStrings();
	}
}

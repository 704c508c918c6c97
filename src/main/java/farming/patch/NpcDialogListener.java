/*
 * Watches the NPC dialog on every game tick and, when its text equals one of two table strings and
 * the head shows a model of type 2, marks the matching farming patch as protected in the RuneScape
 * profile config. The head model id is matched against each patch's secondary id in the regions at
 * the player's position, and the match must be unique. A patch that is already protected is
 * skipped, so the flag is written and logged once. isProtected and setProtected are public and
 * share protectionKey, which is built from the patch cache key.
 */
package farming.patch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class NpcDialogListener {

	private final Client client;
	private final ConfigManager configManager;
	private final PatchRegistry patchRegistry;
	private static final String configKeySuffix;
	private static final String configKeyPrefix;

	@Inject
	private NpcDialogListener(Client client, ConfigManager configManager, PatchRegistry patchRegistry) {
		this.client = client;
		this.configManager = configManager;
		this.patchRegistry = patchRegistry;
	}

	@Subscribe
	public void onGameTick(GameTick e) {
		Widget npcDialogWidget = client.getWidget(WidgetInfo.DIALOG_NPC_TEXT);

		// Stops early unless the dialog text exists and equals table slot 0 or slot 1 exactly.
		if (isNull(npcDialogWidget)
				|| ((isZero(stringTable[0].equals(npcDialogWidget.getText()) ? 1 : 0)
				&& isZero(stringTable[1].equals(npcDialogWidget.getText()) ? 1 : 0)))) {
			return;
		}

		Widget npcNameWidget = client.getWidget(WidgetInfo.DIALOG_NPC_NAME);
		Widget npcHeadWidget = client.getWidget(WidgetInfo.DIALOG_NPC_HEAD_MODEL);

		if (isNull(npcNameWidget)
				|| isNull(npcHeadWidget)
				|| notEquals(npcHeadWidget.getModelType(), 2)) {
			return;
		}

		int modelId = npcHeadWidget.getModelId();
		FarmingPatch patch = findPatchByModel(modelId);
		// Skipping an already protected patch means the flag is set and logged only once while the
		// dialog stays open for many ticks.
		if (isNull(patch) || isNonZero(isProtected(patch) ? 1 : 0)) {
			return;
		}

		log.debug(stringTable[2], npcNameWidget.getText(), modelId);
		// intConstants[1] is the length of a one-character string, so this always passes true and
		// takes the set branch of setProtected.
		setProtected(patch, intConstants[1] != 0);
	}

	// returns null when no patch or more than one patch matches the model id
	private FarmingPatch findPatchByModel(int modelId) {
		FarmingPatch match = null;
		// Regions are taken at the local player's current world location on every call, so moving
		// away changes which patches are searched.
		for (FarmingRegion region : patchRegistry.getRegionsAt(
				client.getLocalPlayer().getWorldLocation())) {
			for (FarmingPatch patch : region.getPatches()) {
				if (equalsInt(patch.getSecondaryId(), modelId)) {
					// A second hit, even in a different region, gives null, so an ambiguous model
					// id marks no patch.
					if (nonNull(match)) {
						log.debug(stringTable[6], modelId, match, patch);
						return null;
					}

					match = patch;
				}
			}
		}

		return match;
	}

	/**
	 * A missing value reads as null, and Boolean.TRUE.equals turns that into false.
	 */
	public boolean isProtected(FarmingPatch patch) {
		return Boolean.TRUE.equals(
				configManager.getRSProfileConfiguration(stringTable[5],
						protectionKey(patch), Boolean.class));
	}

	public void setProtected(FarmingPatch patch, boolean flag) {
		// Clearing removes the key rather than storing false; both forms read back as false in
		// isProtected.
		if (isZero(flag ? 1 : 0)) {
			configManager.unsetRSProfileConfiguration(stringTable[3], protectionKey(patch));
		} else {
			configManager.setRSProfileConfiguration(stringTable[4], protectionKey(patch), flag);
		}
	}

	/**
	 * Concatenating with an empty string turns the cache key into the String the config API needs.
	 */
	private static String protectionKey(FarmingPatch patch) {
		return patch.getCacheKey() + "";
	}

	private static boolean notEquals(final int n, final int n2) {
		return n != n2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean nonNull(final Object o) {
		return o != null;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean equalsInt(final int n, final int n2) {
		return n == n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static String decodeXor(final String encoded, final String key) {
		final String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Starts at intConstants[0], so initIntConstants must finish before the table is built.
		int keyIndex = NpcDialogListener.intConstants[0];
		for (final char c : text.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	private static String decryptString(final String encoded, final String key) {
		try {
			// The digest is cut or padded by Arrays.copyOf to the intConstants[8] bytes used for
			// the DES key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), NpcDialogListener.intConstants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE; a failure prints the stack trace and leaves that
			// table slot null.
			cipher.init(NpcDialogListener.intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The config key fields and the log and config calls read slots 2 to 8, so all of them depend
	 * on this running during class load.
	 */
	private static void initStringTable() {
		stringTable = new String[9];
		stringTable[0] = decodeXor("", "");
		stringTable[1] = decryptString("", "");
		stringTable[2] = decodeXor("", "");
		stringTable[3] = decryptString("",
				"");
		stringTable[4] = decryptString("",
				"");
		stringTable[5] = decryptString("",
				"");
		stringTable[6] = decodeXor("", "");
		stringTable[7] = decryptString("",
				"");
		stringTable[8] = decryptString("",
				"");
	}

	private static final Logger log;

	private static int[] intConstants;
	private static String[] stringTable;

	private static void initIntConstants() {
		intConstants = new int[10];
		intConstants[0] = (9 ^ 0x30 ^ (0xda ^ 0xc0)) & (136 + 105 - 133 + 29 ^ 6 + 122 - 69 + 111 ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x40 ^ 0x44;
		intConstants[5] = 0x6d ^ 0x68;
		intConstants[6] = 0x4b ^ 0x4d;
		intConstants[7] = 0xa6 ^ 0xa1;
		intConstants[8] = 0x43 ^ 0x4b;
		intConstants[9] = 0x64 ^ 0x6d;
	}

	static {
		// The order matters: constants, then strings, then the two key fields copied from slots 7
		// and 8; the logger is created last.
		initIntConstants();
		initStringTable();
		configKeySuffix = NpcDialogListener.stringTable[7];
		configKeyPrefix = NpcDialogListener.stringTable[8];
		log = LoggerFactory.getLogger(NpcDialogListener.class);
	}

}

package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;

@TaskDesc(name = "Clearing dead crop", priority = 5, blocking = true)
public class ClearDeadCropTask extends ObjectInteractTask {

	@Inject
	public ClearDeadCropTask(FarmingTracker farmingTracker, SquireFarmerConfig config, Client client) {
		super(farmingTracker, config, client, (state) ->
		{
			int result;
			// Identity comparison, so the task matches only patches whose crop state is exactly
			// CropState.DEAD.
			if (isSame(state.getCropState(), CropState.DEAD)) {
				result = constants[1];
			} else {
				result = constants[2];
			}

			return result != 0;
		});
	}

	private static String[] strings;

	@Override
	public boolean interact(FarmingPatch patch) {
		// Waits 3 through sleep before looking up the object.
		sleep(constants[3]);
		return this.tryInteract(patch, (tileObject) ->
		{
			// The option text is decrypted once in the static block; a failed decrypt leaves it
			// null.
			String action = strings[constants[2]];
			tileObject.interact(option -> action.equals(option));
		});
	}

	@Override
	public boolean isBusy() {
		if (isNonZero(super.isBusy() ? 1 : 0)) {
			sleep(constants[0]);
			return constants[1] != 0;
		} else {
			return constants[2] != 0;
		}
	}

	private static String decrypt(String encrypted, String key) {
		try {
			// The Blowfish key is the 16-byte MD5 digest of the key string, so any key length
			// gives a valid key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// 2 is Cipher.DECRYPT_MODE.
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure prints the stack trace and yields null instead of throwing.
			return null;
		}
	}

	private static void initStrings() {
		strings = new String[constants[1]];
		strings[constants[2]] = decrypt("wyERqfkCtlA=", "tyTSJ");
	}

	private static int[] constants;

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 4;
		constants[1] = " ".length();
		constants[2] = 0;
		constants[3] = "   ".length();
		constants[4] = "  ".length();
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	static {
		// Must run before initStrings, which sizes and indexes its array from constants.
		initConstants();
		initStrings();
	}
}

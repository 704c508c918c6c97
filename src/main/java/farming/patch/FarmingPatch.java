package farming.patch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Getter
public class FarmingPatch {
	private final String name;
	private final PlantType implementation;
	@Setter
	private FarmingRegion region;
	private final int varbitId;

	private int secondaryId = -1;

	public FarmingPatch(
			String name,
			int varbitId,
			PlantType implementation,
			int secondaryId
	) {
		this(name, varbitId, implementation);
		this.secondaryId = secondaryId;
	}

	public FarmingPatch(
			String name,
			int varbitId,
			PlantType implementation
	) {
		this.name = name;
		this.varbitId = varbitId;
		this.implementation = implementation;
	}

	public String getCacheKey() {
		return region.getRegionId() + "" + varbitId;
	}

	public PatchState getPatchState() {
		return implementation.findState(Vars.getBit(varbitId));
	}

	public PatchLocation getPatchLocation() {
		return PatchLocation.fromRegion(region.getRegionId());
	}

	public TileObject findNearestObject(Client client) {
		if (implementation != PlantType.COMPOST && implementation != PlantType.GIANT_COMPOST) {
			return TileObjects.getNearest(gameObject -> gameObject.hasAction(action -> strings[0].equals(action)) && client.getObjectDefinition(gameObject.getId()).getVarbitId() == varbitId);
		} else {
			return TileObjects.getNearest(implementation.getObjectName());
		}
	}

	@Override
	public String toString() {
		return "FarmingPatch(name=" + getName() + ", implementation=" + getImplementation() + ", region=" + getRegion() + "";
	}

	public static final Predicate<String> nameFilter = s -> {
		return s != null && (s.equals(FarmingPatch.strings[1]) || s.equals(FarmingPatch.strings[2]) || s.equals(FarmingPatch.strings[3]));
	};

	static {
		initConstants();
		initStrings();
	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = -1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 8;
	}

	private static int[] constants;

	// Decodes the encrypted string table used by this class
	private static void initStrings() {
		strings = new String[constants[5]];
		strings[0] = decryptDes("", "");
		strings[1] = decryptBlowfish("", "");
		strings[2] = xorDecode("", "");
		strings[3] = xorDecode("", "");
	}

	private static String[] strings;

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[1];
		while (i < length) {
			char c = chars[i];
			stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(stringBuilder);
	}
}

package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;

/**
 * Declared with the highest possible int priority and as blocking.
 */
@TaskDesc(
        name = "Picking up seaweed spores",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class SeaweedSporePickupTask extends Task {
    /**
     * Resolved once when the class loads; if decryption fails this stays null and every interact
     * call receives a null action.
     */
    private static final String INTERACT_ACTION = decrypt("4hksWeSGUFE=", "fhCLt");

    private final SquireFarmerConfig config;

    // Decodes a Base64 DES ciphertext whose key is the first 8 bytes of the MD5 of the given key.
    private static String decrypt(String encoded, String key) {
        // Any failure, such as a missing algorithm, bad Base64 or bad padding, is printed and
        // yields null instead of throwing, so class loading does not fail here.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (!this.config.fossil_island_underwaterSpores()) {
            return false;
        } else {
            TileItem spore = TileItems.getNearest(BirdhouseDepositItems.GIANT_SEAWEED.getItemId());
            // Spores outside the Fossil Island underwater region are ignored, so true means an
            // interaction was issued for one inside it.
            if (spore != null && spore.getWorldLocation().getRegionID() == PatchLocation.FOSSIL_ISLAND_UNDERWATER.getRegionId()) {
                spore.interact(INTERACT_ACTION);
                return true;
            } else {
                return false;
            }
        }
    }

    @Inject
    public SeaweedSporePickupTask(SquireFarmerConfig config) {
        this.config = config;
    }
}

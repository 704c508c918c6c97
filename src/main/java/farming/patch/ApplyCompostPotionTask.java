package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Applying compost potion to the bin", priority = 31, blocking = true )
public class ApplyCompostPotionTask extends AbstractCompostTask {
   private static int[] numbers;
   private static String[] strings;
   
   static {
      initIntConstants();
      initStringConstants();
   }
   
   private static boolean isZero(final int n) {
      return n == 0;
   }
   
   private static boolean isNull(final Object o) {
      return o == null;
   }
   
   @Override
   public boolean applyTo(final TileObject bin) {
      final Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains(ApplyCompostPotionTask.strings[ApplyCompostPotionTask.numbers[0]]));
      if (isNull(potion)) {
         return ApplyCompostPotionTask.numbers[0] != 0;
      }
      potion.useOn(bin);
      return ApplyCompostPotionTask.numbers[1] != 0;
   }
   
   private static boolean isSame(final Object o, final Object o2) {
      return o == o2;
   }
   
   // Base64-decodes the text and decrypts it with DES, keyed by a digest of the second argument.
   private static String decryptDes(final String encoded, final String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ApplyCompostPotionTask.numbers[2]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ApplyCompostPotionTask.numbers[3], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   private static boolean isNotSame(final Object o, final Object o2) {
      return o != o2;
   }
   
   private static void initStringConstants() {
      ApplyCompostPotionTask.strings = new String[ApplyCompostPotionTask.numbers[1]];
      ApplyCompostPotionTask.strings[ApplyCompostPotionTask.numbers[0]] = decryptDes("", "");
   }
   
   @Inject
   public ApplyCompostPotionTask(final FarmingTracker farmingTracker, final SquireFarmerConfig squireFarmerConfig, final Client client) {
      super(farmingTracker, squireFarmerConfig, client);
   }
   
   @Override
   public boolean isEligible(final FarmingPatch farmingPatch) {
      if (isZero(this.config.applyCompostPotion() ? 1 : 0)) {
         return ApplyCompostPotionTask.numbers[0] != 0;
      }
      final PatchState patchState = farmingPatch.getPatchState();
      final CompostType produce = patchState.getProduce();
      int n;
      if (isSame(patchState.getCropState(), CropState.HARVESTABLE) && (!isNotSame(produce, CompostType.COMPOST) || isSame(produce, CompostType.GIANT_COMPOST))) {
         n = ApplyCompostPotionTask.numbers[1];
         "".length();
         if (" ".length() == -" ".length()) {
            return (((0x83 ^ 0x89) & (93 + 82 - 162 + 147 ^ 13 + 44 - 22 + 76 ^ -" ".length())) & " ".length()) != 0x0;
         }
      }
      else {
         n = ApplyCompostPotionTask.numbers[0];
      }
      return (n & 0x1) != 0x0;
   }
   
   private static void initIntConstants() {
      ApplyCompostPotionTask.numbers = new int[4];
      ApplyCompostPotionTask.numbers[0] = (0x1e ^ 0x3b ^ (0xa1 ^ 0x86)) & (0x57 ^ 0x24 ^ (0x85 ^ 0xb1) ^ -" ".length());
      ApplyCompostPotionTask.numbers[1] = " ".length();
      ApplyCompostPotionTask.numbers[2] = 0xcd ^ 0xc5;
      ApplyCompostPotionTask.numbers[3] = "  ".length();
   }
}

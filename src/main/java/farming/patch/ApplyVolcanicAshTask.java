package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Applying volcanic ash", priority = 30, blocking = true)
public class ApplyVolcanicAshTask extends AbstractCompostTask {
   private static int[] numbers;
   private static String[] strings;
   
   static {
      initIntConstants();
      initStringConstants();
   }
   
   @Override
   public boolean isEligible(final FarmingPatch farmingPatch) {
      if (isZero(this.config.applyVolcanicAsh() ? 1 : 0)) {
         return ApplyVolcanicAshTask.numbers[0] != 0;
      }
      final PatchState patchState = farmingPatch.getPatchState();
      final CompostType produce = patchState.getProduce();
      int n;
      if (isSame(patchState.getCropState(), CropState.HARVESTABLE) && (!isNotSame(produce, CompostType.SUPERCOMPOST) || isSame(produce, CompostType.GIANT_SUPERCOMPOST))) {
         n = ApplyVolcanicAshTask.numbers[1];
         "".length();
         if ("  ".length() > (33 + 8 - 14 + 71 ^ 30 + 17 - 18 + 6)) {
            return ((0x39 ^ 0x1d) & (0xf5 ^ 0x9a ^ (0xc7 ^ 0xbb) ^ -" ".length()) & " ".length()) != 0x0;
         }
      }
      else {
         n = ApplyVolcanicAshTask.numbers[0];
      }
      return (n & 0x1) != 0x0;
   }
   
   private static boolean isZero(final int n) {
      return n == 0;
   }
   
   private static boolean isEqual(final int n, final int n2) {
      return n == n2;
   }
   
   private static void initStringConstants() {
      ApplyVolcanicAshTask.strings = new String[ApplyVolcanicAshTask.numbers[1]];
      ApplyVolcanicAshTask.strings[ApplyVolcanicAshTask.numbers[0]] = decodeXor("", "");
   }
   
   private static boolean isLessThan(final int n, final int n2) {
      return n < n2;
   }
   
   private static void initIntConstants() {
      ApplyVolcanicAshTask.numbers = new int[5];
      ApplyVolcanicAshTask.numbers[0] = (0x18 ^ 0x29 ^ (0x98 ^ 0x93)) & (13 + 39 - -117 + 17 ^ 64 + 75 - 78 + 67 ^ -" ".length());
      ApplyVolcanicAshTask.numbers[1] = " ".length();
      ApplyVolcanicAshTask.numbers[2] = 0xdf ^ 0xab ^ (0x71 ^ 0x37);
      ApplyVolcanicAshTask.numbers[3] = 0x10 ^ 9;
      ApplyVolcanicAshTask.numbers[4] = -(~0x5422 & 0x7fab) & (~1 & 0x7fff);
   }
   
   private static boolean isNonZero(final int n) {
      return n != 0;
   }
   
   @Inject
   public ApplyVolcanicAshTask(final FarmingTracker farmingTracker, final SquireFarmerConfig squireFarmerConfig, final Client client) {
      super(farmingTracker, squireFarmerConfig, client);
   }
   
   // Base64-decodes the text and XORs each character with the repeating key.
   private static String decodeXor(final String encoded, final String key) {
      final String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = ApplyVolcanicAshTask.numbers[0];
      final char[] chars = text.toCharArray();
      char[] array;
      char[] array2;
      int length;
      int i;
      char c;
      for (array = chars, length = text.length(), i = ApplyVolcanicAshTask.numbers[0]; isLessThan(i, length); keyIndex = ++i) {
         array2 = array;
         c = array2[i];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         "".length();
         if ((0xf6 ^ 0xfa) == 0x0) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   
   private static boolean isNotSame(final Object o, final Object o2) {
      return o != o2;
   }
   
   @Override
   public boolean applyTo(final TileObject bin) {
      final Item ash = Inventory.getFirst(item -> {
         int n;
         if (isEqual(item.getId(), ApplyVolcanicAshTask.numbers[4])) {
            n = ApplyVolcanicAshTask.numbers[1];
            "".length();
            if ("  ".length() < " ".length()) {
               return ((" ".length() ^ -" ".length()) & (0xe5 ^ 0xb6 ^ (0x2 ^ 0x45) ^ -" ".length())) != 0x0;
            }
         }
         else {
            n = ApplyVolcanicAshTask.numbers[0];
         }
         return (n & 0x1) != 0x0;
      });
      if (isNull(ash)) {
         return ApplyVolcanicAshTask.numbers[0] != 0;
      }
      int n;
      if (isNonZero(bin.getName().contains(ApplyVolcanicAshTask.strings[ApplyVolcanicAshTask.numbers[0]]) ? 1 : 0)) {
         n = ApplyVolcanicAshTask.numbers[2];
         "".length();
      }
      else {
         n = ApplyVolcanicAshTask.numbers[3];
      }
      if (isLessThan(ash.getQuantity(), n)) {
         return ApplyVolcanicAshTask.numbers[0] != 0;
      }
      ash.useOn(bin);
      return ApplyVolcanicAshTask.numbers[1] != 0;
   }
   
   private static boolean isNull(final Object o) {
      return o == null;
   }
   
   private static boolean isSame(final Object o, final Object o2) {
      return o == o2;
   }
}

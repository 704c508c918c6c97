package farming.patch;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Cleaning produce", priority = 21)
public class CleanProduceTask extends FarmTask {
   private static String[] strings;
   private static int[] constants;

   private static void initStrings() {
      strings = new String[constants[4]];
      strings[constants[1]] = decryptDes("", "");
      strings[constants[2]] = decryptDes("", "");
      strings[constants[3]] = decrypt("", "");
   }

   public boolean run() {
      if (isNonZero(Players.getLocal().isAnimating() ? " ".length() : constants[1])) {
         this.sleep(constants[3]);
         return constants[1] != 0;
      } else if (isNull(
         Inventory.getFirst(item -> {
            String action = strings[constants[3]];
            return item.hasAction(action::equals);
         })
      )) {
         return constants[1] != 0;
      } else {
         interactWithMatching(item -> {
            String action = strings[constants[2]];
            return item.hasAction(action::equals);
         });
         "".length();
         return constants[2] != 0;
      }
   }

   // Interacts with at most nine matching inventory items; true if any was used
   public static boolean interactWithMatching(Predicate<Item> predicate) {
      int remaining = constants[0];
      Iterator<Item> iterator = Inventory.getAll(predicate).iterator();

      while (isNonZero(iterator.hasNext() ? " ".length() : constants[1])) {
         Item item = iterator.next();
         item.interact(strings[constants[1]]);
         if (isNonPositive(remaining--)) {
            return constants[2] != 0;
         }

         "".length();
         if ("   ".length() == 0) {
            return false;
         }
      }

      int result;
      if (isLessThan(remaining, constants[0])) {
         result = constants[2];
         "".length();
         if (-" ".length() >= "  ".length()) {
            return false;
         }
      } else {
         result = constants[1];
      }
      return (result & 1) != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   @Inject
   public CleanProduceTask(FarmingTracker tracker, SquireFarmerConfig config, Client client) {
      super(tracker, config, client);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   // Decodes an encrypted string constant using the full digest as key
   private static String decrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 8;
      constants[1] = (58 + 105 - 92 + 120 ^ 11 + 84 + 51 + 10) & (39 + 14 + 81 + 10 ^ 122 + 158 - 179 + 57 ^ -" ".length()) & (166 + 181 - 105 + 15 ^ 68 + 120 - 177 + 208) & " ".length();
      constants[2] = " ".length();
      constants[3] = "  ".length();
      constants[4] = "   ".length();
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   static {
      initConstants();
      initStrings();
   }

   // Decodes an encrypted string constant with DES
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }
}

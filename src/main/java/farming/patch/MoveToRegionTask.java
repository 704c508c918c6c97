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
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
   name = "Moving to next region",
   priority = 25,
   blocking = true
)
public class MoveToRegionTask extends FarmTask {
   private static String[] strings;
   private static int[] constants;

   @Override
   public boolean run() {
      Player player = Players.getLocal();
      if (isNotNull(player) && !isNonZero(player.isAnimating() ? " ".length() : constants[0])) {
         WorldPoint target = this.context.getPatchLocation();
         WorldPoint location = player.getWorldLocation();
         if (isNotNull(target) && !isNonZero(this.context.canReachPatch(location) ? " ".length() : constants[0])) {
            if (isZero(Movement.shouldWalk() ? " ".length() : constants[0])) {
               Item item = Inventory.getFirst(constants[2]);
               if (isNotNull(item)) {
                  item.interact(strings[constants[0]]);
               }

               return constants[1] != 0;
            } else {
               Movement.walkTo(target);
               "".length();
               return constants[1] != 0;
            }
         } else {
            return constants[0] != 0;
         }
      } else {
         return constants[0] != 0;
      }
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = (22 + 46 - 14 + 10 ^ 26 + 101 - 102 + 135) & ~(57 + 104 - 38 + 10 ^ 0 + 93 - 26 + 45);
      constants[1] = " ".length();
      constants[2] = 1925;
      constants[3] = 8;
      constants[4] = "  ".length();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Inject
   public MoveToRegionTask(FarmingTracker tracker, SquireFarmerConfig config, Client client) {
      super(tracker, config, client);
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Decodes an encrypted string constant
   private static String decrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decrypt("", "");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
      initStrings();
   }
}

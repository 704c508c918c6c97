package farming.patch;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Vars;

@TaskDesc(name = "Raking the current patch", priority = 10)
public class RakePatchTask extends ObjectInteractTask {
   private static String[] strings;
   private static int[] constants;

   private static void initConstants() {
      constants = new int[5];
      constants[3] = " ".length();
      constants[4] = "  ".length();
      constants[0] = 5557;
      constants[1] = 0;
      constants[2] = 4;
   }

   @Override
   public boolean interact(FarmingPatch patch) {
      if (isNonZero(Vars.getBit(constants[0]))) {
         return constants[1] != 0;
      } else {
         this.sleep(constants[2]);
         return this.tryInteract(patch, object -> {
            String action = strings[constants[1]];
            object.interact(option -> action.equals(option));
         });
      }
   }

   private static void initStrings() {
      strings = new String[constants[3]];
      strings[constants[1]] = decrypt("", "");
   }

   // Decodes an encrypted string constant
   private static String decrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int arg) {
      return arg != 0;
   }

   @Inject
   public RakePatchTask(FarmingTracker tracker, SquireFarmerConfig config, Client client) {
      super(tracker, config, client, CompostType.WEEDS);
   }

   static {
      initConstants();
      initStrings();
   }
}

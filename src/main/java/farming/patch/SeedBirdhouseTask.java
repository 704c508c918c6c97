package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Seeding birdhouse",
    priority = 5
)
public class SeedBirdhouseTask extends BirdhouseTask {
   // Lookup tables for the encoded numeric and string constants
   private static String[] strings;
   private static int[] ints;

   @Inject
   protected SeedBirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseBankState context) {
      super(farmer, config, context, PlotState.BUILT);
   }

   @Override
   public boolean perform(BirdHouseSpace space) {
      TileObject birdHouse = this.context.getTileObject(space);
      if (isNotNull(birdHouse) && !isGreaterThan(birdHouse.distanceTo(Players.getLocal()), ints[2])) {
         Item seeds = Inventory.getFirst((item) -> {
            boolean matches = isNonZero(item.isStackable() ? 1 : 0) && isNonZero(item.getName().toLowerCase().contains(strings[ints[1]]) ? 1 : 0);

            return (matches ? ints[0] : ints[1]) != 0;
         });
         if (isNotNull(seeds)) {
            seeds.useOn(birdHouse);
            this.context.getSeededSpaces().add(space);
            return ints[0] != 0;
         }
      }

      return ints[1] != 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initInts();
      initStrings();
   }

   private static void initStrings() {
      strings = new String[ints[0]];
      strings[ints[1]] = decryptBlowfish("zk1lR+hr4Dg=", "XflHN");
   }

   private static void initInts() {
      ints = new int[4];
      ints[0] = " ".length();
      ints[1] = "   ".length() ^ " ".length() ^  "  ".length();
      ints[2] = 16;
      ints[3] = "  ".length();
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Decodes a Base64 Blowfish-encrypted constant, keyed by the MD5 of the key
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec s = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher c = Cipher.getInstance("Blowfish");
         c.init(ints[3], s);
         return new String(c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isGreaterThan(int left, int right) {
      return left > right;
   }
}

package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Setting up birdhouse", priority = 5)
public class SetupBirdhouseTask extends BirdhouseTask{
   private static String[] strings;
   private static int[] numbers;
   
   static {
      initConstants();
      initStrings();
   }
   
   private static boolean isGreater(final int n, final int n2) {
      return n > n2;
   }
   
   @Inject
   protected SetupBirdhouseTask(final SquireFarmer farmer, final SquireFarmerConfig config, final BirdhouseBankState bankState) {
      super(farmer, config, bankState, PlotState.EMPTY);
   }
   
   // Base64-decodes the text and decrypts it with DES, keyed by a digest of the second argument.
   private static String decryptDes(final String encoded, final String key) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SetupBirdhouseTask.numbers[6]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(SetupBirdhouseTask.numbers[4], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   private static void initStrings() {
      SetupBirdhouseTask.strings = new String[SetupBirdhouseTask.numbers[5]];
      SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[1]] = decodeXor("", "");
      SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[0]] = decodeXor("", "");
      SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[4]] = decryptDes("", "");
   }
   
   private static boolean isZero(final int n) {
      return n == 0;
   }
   
   private static boolean isNotNull(final Object o) {
      return o != null;
   }
   
   // Base64-decodes the text and XORs each character with the repeating key.
   private static String decodeXor(final String encoded, final String key) {
      final String text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = SetupBirdhouseTask.numbers[1];
      final char[] chars = text.toCharArray();
      char[] array;
      char[] array2;
      int length;
      int i;
      char c;
      for (array = chars, length = text.length(), i = SetupBirdhouseTask.numbers[1]; isLessThan(i, length); keyIndex = ++i) {
         array2 = array;
         c = array2[i];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         "".length();
         if (-" ".length() >= " ".length()) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   
   private static void initConstants() {
      SetupBirdhouseTask.numbers = new int[7];
      SetupBirdhouseTask.numbers[0] = " ".length();
      SetupBirdhouseTask.numbers[1] = (0x36 ^ 0x20) & ~(0x33 ^ 0x25);
      SetupBirdhouseTask.numbers[2] = 0x3a ^ 0x2a;
      SetupBirdhouseTask.numbers[3] = ~0x5903 & 0x7b5b;
      SetupBirdhouseTask.numbers[4] = "  ".length();
      SetupBirdhouseTask.numbers[5] = "   ".length();
      SetupBirdhouseTask.numbers[6] = 0x1a ^ 0x12;
   }
   
   private static boolean isLessThan(final int n, final int n2) {
      return n < n2;
   }
   
   @Override
   public boolean perform(final BirdHouseSpace space) {
      final TileObject object = this.context.getTileObject(space);
      if (!isNotNull(object) || isGreater(object.distanceTo(Players.getLocal()), SetupBirdhouseTask.numbers[2])) {
         return SetupBirdhouseTask.numbers[1] != 0;
      }
      final Item part = Inventory.getFirst(SetupBirdhouseTask.numbers[3]);
      if (isNotNull(part)) {
         final Item material = Inventory.getFirst(item -> item.getName().toLowerCase().endsWith(SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[4]]));
         if (isNotNull(material)) {
            material.useOn(part);
            this.sleep(SetupBirdhouseTask.numbers[4]);
            return SetupBirdhouseTask.numbers[0] != 0;
         }
         return SetupBirdhouseTask.numbers[1] != 0;
      }
      else {
         if (isZero(Inventory.contains(item -> item.getName().toLowerCase().contains(SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[0]])) ? 1 : 0)) {
            return SetupBirdhouseTask.numbers[1] != 0;
         }
         object.interact(SetupBirdhouseTask.strings[SetupBirdhouseTask.numbers[1]]);
         return SetupBirdhouseTask.numbers[0] != 0;
      }
   }
}

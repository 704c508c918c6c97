package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
   name = "Picking up produce",
   priority = 6,
   blocking = true
)
public class PickUpProduceTask extends FarmTask {
   private static String[] strings;
   private static int[] constants;

   @Override
   public boolean run() {
      if (isNonZero(Inventory.isFull() ? " ".length() : constants[0])) {
         return constants[0] != 0;
      } else {
         List<TileItem> items = TileItems.getAll(CompostType.LIMPWURT.getItemId());
         if (isNonZero(items.isEmpty() ? " ".length() : constants[0])) {
            return constants[0] != 0;
         } else {
            items.get(constants[0]).interact(strings[constants[0]]);
            return constants[1] != 0;
         }
      }
   }

   // Decodes a Base64 string XOR-ed with the key
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while (isLessThan(i, length)) {
         int c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if ("   ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   static {
      initConstants();
      initStrings();
   }

   @Inject
   public PickUpProduceTask(FarmingTracker tracker, SquireFarmerConfig config, Client client) {
      super(tracker, config, client);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = (61 + 91 - 74 + 101 ^ 32 + 57 + 34 + 40) & ~(65 + 164 - -21 + 30 ^ 68 + 105 - -75 + 115);
      constants[1] = " ".length();
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = xorDecode("", "");
   }
}

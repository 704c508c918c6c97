package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
    name = "Depositing birdhouse materials",
    priority = 1001,
    blocking = true
)
public class DepositBirdhouseMaterialsTask extends Task {
   private final BirdhouseBankState context;
   private final SquireFarmerConfig config;
   private final SquireFarmer farmer;
   // Lookup tables for the encoded numeric and string constants
   private static int[] ints;
   private static String[] strings;

   @Inject
   public DepositBirdhouseMaterialsTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseBankState context) {
      this.farmer = farmer;
      this.config = config;
      this.context = context;
   }

   public boolean run() {
      if (isZero(this.config.birdhouses_enabled() ? 1 : 0)) {
         return ints[0] != 0;
      } else if (isSame(this.farmer.getCurrentTask(), FarmObjectType.BIRD_HOUSE) && isNotNull(this.context.getCurrentSpace())) {
         return ints[0] != 0;
      } else if (isZero(Bank.isOpen() ? 1 : 0) && isNotSame(this.farmer.getCurrentTask(), FarmObjectType.BIRD_HOUSE)) {
         return ints[0] != 0;
      } else {
         boolean hasIngredients = Inventory.contains((item) -> {
            return Stream.of(BirdhouseIngredients.values()).anyMatch((ingredient) -> {
               return (intEquals(ingredient.getItemId(), item.getId()) ? ints[2] : ints[0]) != 0;
            });
         });
         String[] materialNames = new String[ints[1]];
         materialNames[ints[0]] = strings[ints[0]];
         materialNames[ints[2]] = strings[ints[2]];
         materialNames[ints[3]] = strings[ints[3]];
         if (isZero((Inventory.contains(materialNames) ? ints[2] : ints[0]) | (hasIngredients ? ints[2] : ints[0]))) {
            return ints[0] != 0;
         } else if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            if (isNonZero(Inventory.contains((item) -> {
               return Stream.of(BirdhouseIngredients.values()).anyMatch((ingredient) -> {
                  return (intEquals(ingredient.getItemId(), item.getId()) ? ints[2] : ints[0]) != 0;
               });
            }) ? ints[2] : ints[0])) {
               Bank.depositAll((item) -> {
                  return Stream.of(BirdhouseIngredients.values()).anyMatch((ingredient) -> {
                     return (intEquals(ingredient.getItemId(), item.getId()) ? ints[2] : ints[0]) != 0;
                  });
               });
               return ints[2] != 0;
            } else {
               String[] names = new String[ints[2]];
               names[ints[0]] = strings[ints[1]];
               if (isNonZero(Inventory.contains(names) ? ints[2] : ints[0])) {
                  names = new String[ints[2]];
                  names[ints[0]] = strings[ints[4]];
                  Bank.depositAll(names);
                  return ints[2] != 0;
               } else {
                  names = new String[ints[2]];
                  names[ints[0]] = strings[ints[5]];
                  if (isNonZero(Inventory.contains(names) ? ints[2] : ints[0])) {
                     names = new String[ints[2]];
                     names[ints[0]] = strings[ints[6]];
                     Bank.depositAll(names);
                     return ints[2] != 0;
                  } else {
                     names = new String[ints[2]];
                     names[ints[0]] = strings[ints[7]];
                     if (isNonZero(Inventory.contains(names) ? ints[2] : ints[0])) {
                        names = new String[ints[3]];
                        names[ints[0]] = strings[ints[8]];
                        names[ints[2]] = strings[ints[9]];
                        Bank.depositAll(names);
                        return ints[2] != 0;
                     } else {
                        return ints[0] != 0;
                     }
                  }
               }
            }
         } else if (isNonZero(Bank.open() ? ints[2] : ints[0])) {
            return ints[2] != 0;
         } else {
            Movement.walkTo(BankLocation.getNearestCommon());
            return ints[2] != 0;
         }
      }
   }

   private static boolean isSame(Object left, Object right) {
      return left == right;
   }

   private static void initStrings() {
      strings = new String[ints[10]];
      strings[ints[0]] = decryptDes("", "");
      strings[ints[2]] = decryptBlowfish("", "");
      strings[ints[3]] = decryptDes("", "");
      strings[ints[1]] = decryptBlowfish("", "");
      strings[ints[4]] = decryptBlowfish("", "");
      strings[ints[5]] = decryptBlowfish("", "");
      strings[ints[6]] = decryptDes("", "");
      strings[ints[7]] = decryptBlowfish("", "");
      strings[ints[8]] = decryptDes("", "");
      strings[ints[9]] = decryptBlowfish("", "");
   }

   private static boolean intEquals(int left, int right) {
      return left == right;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   static {
      initInts();
      initStrings();
   }

   // Decodes a Base64 DES-encrypted constant, keyed by the first 8 bytes of the key's digest
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec s = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
         Cipher c = Cipher.getInstance("DES");
         c.init(ints[3], s);
         return new String(c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initInts() {
      ints = new int[11];
      ints[0] = 0;
      ints[1] = 3;
      ints[2] = 1;
      ints[3] = 2;
      ints[4] = 4;
      ints[5] = 5;
      ints[6] = 6;
      ints[7] = 7;
      ints[8] = 8;
      ints[9] = 9;
      ints[10] = 10;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotSame(Object left, Object right) {
      return left != right;
   }

   // Decodes a Base64 Blowfish-encrypted constant, keyed by the key's digest
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec s = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher c = Cipher.getInstance("Blowfish");
         c.init(ints[3], s);
         return new String(c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}

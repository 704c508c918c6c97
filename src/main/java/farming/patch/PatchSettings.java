/*
 * Holds one location's farming patch settings: an enabled switch, an optional config for each of
 * herb, two allotment variants, flower, bush, grapes and seaweed, and a nullable Boolean.
 * fromConfig reads these from RuneLite's ConfigManager, and the object is then queried once per
 * FarmingPatch. selectPatch maps a patch's PlantType to the config that serves it, and getSeed and
 * isAutomated build on that mapping. isActive repeats the mapping but only tests that a config
 * exists. The static initializer fills the int table before the key table that depends on it, and
 * all config lookups and name tests index into those two tables.
 */
package farming.patch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.config.ConfigManager;

public final class PatchSettings {
   private final FlowerConfig flower;
   private final AllotmentConfig allotmentAlt;
   private final AllotmentConfig allotment;
   /**
    * Filled once by initStrings. The entry at constants[9] is the config group for every read, the
    * entries at constants[0] to constants[8] are the key suffixes used by fromConfig, and the
    * entries at constants[10] and constants[11] are the name substrings used to pick an allotment
    * variant.
    */
   private static String[] configKeys;
   private final boolean enabled;
   private final GrapeConfig grapes;
   /**
    * Nullable: isFlagSet treats null as false, while equals and hashCode keep null distinct from
    * false.
    */
   private final Boolean flag;
   private final SeaweedConfig seaweed;
   /**
    * Shared int table built by initConstants; its values serve as array indexes, boolean results,
    * hash factors and the cipher mode.
    */
   private static int[] constants;
   private final BushConfig bush;
   private final HerbConfig herb;

   static {
      // initConstants must run first, because initStrings sizes and indexes configKeys from
      // constants; reversing the calls would throw NullPointerException during class
      // initialization.
      initConstants();
      initStrings();
   }

   /**
    * The key is the prefix followed directly by name, looked up in the single group at
    * configKeys[constants[9]]. ConfigManager converts the stored value to type, and the result may
    * be null, which each caller has to tolerate.
    */
   private static <T> T readConfig(ConfigManager configManager, String prefix, String name, Class<T> type) {
     String key = ((prefix + "" + name));
      return configManager.getConfiguration(((configKeys[(constants[9])])), key, type);
   }

   public AllotmentConfig getAllotmentAlt() {
      return this.allotmentAlt;
   }

   public BushConfig getBush() {
      return this.bush;
   }

   @Override
   public String toString() {
      // Fields are joined with empty separators, so the output is the values run together in a
      // fixed order, without names.
      return ( ( ""
                     +this.isEnabled()
                  + ""
               )
               + this.getHerb()
            + ""
         )
         + this.getAllotmentAlt()
         + ""
         + this.getAllotment()
         + ""
         + this.getFlower()
         + ""
         + this.getBush()
         + ""
         + this.getGrapes()
         + ""
         + this.getSeaweed()
         + ""
         + this.getFlag()
         + "";
   }

   /**
    * Null-tolerant bridge for getSeed: a patch with no matching config yields null instead of
    * throwing.
    */
   private BirdhouseDepositItems extract(PatchSource source) {
      if (isNull(source)) {
         return null;
      }
      return source.getPatchData();
   }

   private static boolean isSame(Object a, Object b) {
      return a == b;
   }

   // Base64-decodes the content, then XORs it with the repeating secret
   private static String decryptXorBase64(String content, String secret) {
   // The Base64 bytes are decoded as UTF-8 before the XOR, so the XOR works on chars, not raw
   // bytes.
   content= new String(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
   StringBuilder out = new StringBuilder();
   char[] keyChars = secret.toCharArray();
   // constants[0] is zero, because the two XOR terms are equal and x & ~x is 0, so the key starts
   // at its first char.
   int keyIndex = (constants[0]);

   for(char cypherChar : 
   (content.toCharArray())) {
      // The key repeats by index modulo its length; for example, a three-char secret XORs
      // positions 0, 1, 2, 3 with key chars 0, 1, 2, 0.
      out.append((char)(cypherChar ^ keyChars[keyIndex % keyChars.length]));
      ++keyIndex;
   }

   return String.valueOf(out);
}

   private static boolean notEqualInt(int i, int n) {
      return i != n;
   }

   /**
    * Stores each argument as given; any config may be null, which later reads as no setting for
    * that plant type.
    */
   public PatchSettings(boolean enabled, HerbConfig herb, AllotmentConfig allotmentAlt, AllotmentConfig allotment, FlowerConfig flower, BushConfig bush, GrapeConfig grapes, SeaweedConfig seaweed, Boolean flag) {
      this.enabled = enabled;
      this.herb = herb;
      this.allotmentAlt = allotmentAlt;
      this.allotment = allotment;
      this.flower = flower;
      this.bush = bush;
      this.grapes = grapes;
      this.seaweed = seaweed;
      this.flag = flag;
   }

   public Boolean getFlag() {
      return this.flag;
   }

   /**
    * Reports only whether a config exists for the patch's type. It ignores enabled and the
    * config's data, and types not listed below fall through to false.
    */
   public boolean isActive(FarmingPatch patch) {
      PlantType plantType = patch.getImplementation();
      if (isSame(plantType, PlantType.ALLOTMENT)) {
         // A nameless allotment cannot be assigned to either variant, so it counts as inactive.
         if (isNull(patch.getName())) {
            return false;
         }

      // The variant is chosen by whether the name contains configKeys[constants[11]]: a match
      // requires allotmentAlt, and anything else requires allotment.
      boolean useAltVariant =
      (isNonZero(patch.getName().contains(((configKeys[(constants[11])]))) ? 1 : 0));
         return useAltVariant ? isNotNull(this.allotmentAlt) : isNotNull(this.allotment);
      }

      // Each type is true only when its own field is set; for example, a FLOWER patch with flower
      // null gives false even if herb is set.
      return (isSame(plantType, PlantType.HERB) && !isNull(this.herb))
            || (isSame(plantType, PlantType.FLOWER) && !isNull(this.flower))
            || (isSame(plantType, PlantType.BUSH) && !isNull(this.bush))
            || (isSame(plantType, PlantType.GRAPES) && !isNull(this.grapes))
            || (isSame(plantType, PlantType.SEAWEED) && isNotNull(this.seaweed));
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public SeaweedConfig getSeaweed() {
      return this.seaweed;
   }

   /**
    * Runs once at class load, and each entry comes from one of three decoders. A decoder that
    * fails returns null, and that entry stays null for every later lookup.
    */
   private static void initStrings() {
      // The array length comes from constants[16] and must exceed every index written below.
      configKeys = new String[constants[16]];
      configKeys[(constants[0])] = decryptCipherBase64("", "");
      configKeys[(constants[1])] = decryptCipherBase64("", "");
      configKeys[(constants[2])] = decryptCipherBase64("", "");
      configKeys[(constants[3])] = decryptCipherBase64("", "");
      configKeys[(constants[4])] = decryptCipherBase64("", "");
      configKeys[(constants[5])] = decryptDesBase64("", "");
      configKeys[(constants[6])] = decryptDesBase64("", "");
      configKeys[(constants[7])] = decryptXorBase64("", "");
      configKeys[(constants[8])] = decryptCipherBase64("", "");
      configKeys[(constants[9])] = decryptCipherBase64("", "");
      configKeys[(constants[10])] = decryptXorBase64("", "");
      configKeys[(constants[11])] = decryptXorBase64("", "");
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   public FlowerConfig getFlower() {
      return this.flower;
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   // DES decryption keyed by the first bytes of the secret's digest
   private static String decryptDesBase64(String content, String secret) {
      try {
         // The digest is cut to constants[8] bytes with Arrays.copyOf before it becomes the DES
         // key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[2] is two, the length of a two-space string, which is the value of
         // Cipher.DECRYPT_MODE, so the cipher decrypts.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, from an unknown algorithm to bad padding, is printed and turned into null
         // instead of stopping class initialization.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Central mapping from plant type to the config that serves it. It returns null for a nameless
    * allotment, for a type without a case, or when the chosen field is null.
    */
   private PatchSource selectPatch(FarmingPatch patch) {
      PlantType plantType = patch.getImplementation();

      // getImplementation must not return null, because a switch on a null enum throws
      // NullPointerException.
      switch(plantType) {
         case HERB:
            return this.herb;
         case ALLOTMENT:
            if (isNull(patch.getName())) {
               return null;
            }

            // An allotment whose name contains configKeys[constants[10]] is served by
            // allotmentAlt, and any other by allotment.
            return (isNonZero(patch.getName().contains(((configKeys[(constants[10])]))) ? 1 : 0)) ? this.allotmentAlt
                  : this.allotment;
         case FLOWER:
           return this.flower;
         case BUSH:
            return this.bush;
         case SEAWEED:
           return this.seaweed;
         case GRAPES:
           return this.grapes;
         default:
           return null;
      }
   }

   public AllotmentConfig getAllotment() {
      return this.allotment;
   }

   // Decryption keyed by the full digest of the secret
   private static String decryptCipherBase64(String content, String secret) {
      try {
         // Unlike decryptDesBase64, this uses the whole digest as the key, without truncation.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(
            cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public int hashCode() {
     // Mixes the same nine fields that equals compares, so equal instances hash alike. Each step
     // multiplies by constants[12] and adds the field's hash, or constants[15] for a null field,
     // and int overflow simply wraps.
     int result = (constants[12]);
     // constants[1] is one, so this step adds the enabled term, constants[13] or constants[14], to
     // the seed.
     result = (constants[1]) * result + (isNonZero(this.isEnabled() ? 1 : 0) ? constants[13] : constants[14]);

      Boolean flag = this.getFlag();
      result = result * (constants[12]) + (flag == null ? (constants[15]) : flag.hashCode());
      HerbConfig herb = this.getHerb();
      result = result * (constants[12]) + (herb == null ? (constants[15]) : herb.hashCode());
      AllotmentConfig allotmentAlt = this.getAllotmentAlt();
      result = result * (constants[12]) + (allotmentAlt == null ? (constants[15]) : allotmentAlt.hashCode());
      AllotmentConfig allotment = this.getAllotment();
      result = result * (constants[12]) + (allotment == null ? (constants[15]) : allotment.hashCode());
      FlowerConfig flower = this.getFlower();
      result = result * (constants[12]) + (flower == null ? (constants[15]) : flower.hashCode());
      BushConfig bush = this.getBush();
      result = result * (constants[12]) + (bush == null ? (constants[15]) : bush.hashCode());
      GrapeConfig grapes = this.getGrapes();
      result = result * (constants[12]) + (grapes == null ? (constants[15]) : grapes.hashCode());
      SeaweedConfig seaweed = this.getSeaweed();
      result = result * (constants[12]) + (seaweed == null ? (constants[15]) : seaweed.hashCode());
      return result;
   }

   @Override
   public boolean equals(final Object other) {
      // Identity returns true, since constants[1] is one; anything else that is not a
      // PatchSettings, including null, returns false because instanceof is false for null.
      if (isSame(other, this)) {
         return (constants[1]) != 0;
      }
      if (isZero(other instanceof PatchSettings ? 1 : 0)) {
         return (constants[0]) != 0;
      }
      final PatchSettings that = (PatchSettings)other;
     final
      int n = this.isEnabled() ? 1 : 0;
     final
      int n2 = that.isEnabled() ? 1 : 0;
      // Fields are compared in a fixed order and the first mismatch returns false; enabled is
      // compared as 0 or 1 ints.
      if (notEqualInt(n, n2)) {
         return (constants[0]) != 0;
      } else {
         Boolean thisFlag = this.getFlag();
         Boolean otherFlag = that.getFlag();
         // Each pair is null-safe: two nulls match, one null fails, and otherwise the field's own
         // equals decides.
         if (isNull(thisFlag)) {
            if (isNotNull(otherFlag)) {
               return (constants[0]) != 0;
            }
         } else if (isZero((thisFlag.equals(otherFlag) ? 1
                  : 0))) {
            return (constants[0]) != 0;
         }

         HerbConfig thisHerb = this.getHerb();
         HerbConfig otherHerb = that.getHerb();
         if (isNull(thisHerb)) {
            if (isNotNull(otherHerb)) {
               return (constants[0]) != 0;
            }
         } else if (isZero((thisHerb.equals(otherHerb) ? 1 : 0))) {
            return (constants[0]) != 0;
         }

         AllotmentConfig thisAllotmentAlt = this.getAllotmentAlt();
         AllotmentConfig otherAllotmentAlt = that.getAllotmentAlt();
         if (isNull(thisAllotmentAlt)) {
            if (isNotNull(otherAllotmentAlt)) {
               return (constants[0]) != 0;
            }
         } else if (isZero(thisAllotmentAlt.equals(otherAllotmentAlt) ? 1 : 0)) {
            return (constants[0]) != 0;
         }

         AllotmentConfig thisAllotment = this.getAllotment();
         AllotmentConfig otherAllotment = that.getAllotment();
         if (isNull(thisAllotment)) {
            if (isNotNull(otherAllotment)) {
               return (constants[0]) != 0;
            }
         } else if (isZero(thisAllotment.equals(otherAllotment) ? 1 : 0)) {
            return (constants[0]) != 0;
         }

         FlowerConfig thisFlower = this.getFlower();
         FlowerConfig otherFlower = that.getFlower();
         if (isNull(thisFlower)) {
            if (isNotNull(otherFlower)) {
               return (constants[0]) != 0;
            }
         } else if (isZero((thisFlower.equals(otherFlower) ? 1
                  : 0))) {
            return (constants[0]) != 0;
         }

         BushConfig thisBush = this.getBush();
         BushConfig otherBush = that.getBush();
         if (isNull(thisBush)) {
            if (isNotNull(otherBush)) {
               return (constants[0]) != 0;
            }
         } else if (isZero(thisBush.equals(otherBush) ? 1 : 0)) {
            return (constants[0]) != 0;
         }

         GrapeConfig thisGrapes = this.getGrapes();
         GrapeConfig otherGrapes = that.getGrapes();
         if (isNull(thisGrapes)) {
            if (isNotNull(otherGrapes)) {
               return (constants[0]) != 0;
            }
         } else if (isZero((thisGrapes.equals(otherGrapes) ? 1
                  : 0))) {
            return (constants[0]) != 0;
         }

         SeaweedConfig thisSeaweed = this.getSeaweed();
         SeaweedConfig otherSeaweed = that.getSeaweed();
         if (isNull(thisSeaweed)) {
            if (isNotNull(otherSeaweed)) {
               return (constants[0]) != 0;
            }
         } else if (isZero((thisSeaweed.equals(otherSeaweed) ? 1
                  : 0))) {
            return (constants[0]) != 0;
         }

         // Reached only when all nine fields matched.
         return (constants[1]) != 0;
      }
   }

   /**
    * True only when the settings are enabled, selectPatch finds a config, and that config's
    * getPatchData is non-null; for example, an enabled HERB patch with herb null gives false.
    */
   public boolean isAutomated(FarmingPatch patch) {
      PatchSource source = this.selectPatch(patch);
      boolean flag;
      if (isNonZero(this.enabled ? 1 : 0) && isNotNull(source) && isNotNull(source.getPatchData())) {
         flag = (constants[1]) != 0;
      } else {
         flag = (constants[0]) != 0;
      }

      return flag;
   }

   public static PatchSettings fromConfig(ConfigManager configManager, PatchLocation location) {
      // Lower-casing the location's toString gives each location its own key prefix inside the
      // shared group.
      String prefix = location.toString().toLowerCase();
      // Boolean.TRUE.equals turns a missing or null value into false, since enabled is a
      // primitive.
      boolean enabled = Boolean.TRUE.equals(readConfig(configManager, prefix, configKeys[(constants[0])], boolean.class));
      HerbConfig herb = readConfig(configManager, prefix, configKeys[(constants[1])], HerbConfig.class);
      FlowerConfig flower = readConfig(configManager, prefix, configKeys[(constants[2])], FlowerConfig.class);
      AllotmentConfig allotmentAlt = readConfig(configManager, prefix, configKeys[(constants[3])], AllotmentConfig.class);
      AllotmentConfig allotment = readConfig(configManager, prefix, configKeys[(constants[4])], AllotmentConfig.class);
      BushConfig bush = readConfig(configManager, prefix, configKeys[(constants[5])], BushConfig.class);
      SeaweedConfig seaweed = readConfig(configManager, prefix, configKeys[(constants[6])], SeaweedConfig.class);
      GrapeConfig grapes = readConfig(configManager, prefix, configKeys[(constants[7])], GrapeConfig.class);
      // flag stays a Boolean, so an unset value remains null rather than false.
      Boolean flag = readConfig(configManager, prefix, configKeys[(constants[8])], Boolean.class);
      return new PatchSettings(enabled, herb, allotmentAlt, allotment, flower, bush, grapes, seaweed, flag);
   }

   /**
    * Computes the shared table; it reads nothing else and must finish before anything reads
    * constants.
    */
   private static void initConstants() {
      constants = new int[17];
      constants[0] = (0xF9 ^ 0xB0) & ~(0xD8 ^ 0x91);
      constants[1] = " ".length();
      constants[2] = "  ".length();
      constants[3] = "   ".length();
      constants[4] = 0x21 ^ 0x25;
      constants[5] = 0xF7 ^ 0x96 ^ (0xF8 ^ 0x9C);
      constants[6] = 94 + 149 - 242 + 182 ^ 128 + 98 - 212 + 163;
      constants[7] = 0x42 ^ 0x45;
      constants[8] = 74 + 88 - 87 + 56 ^ 4 + 132 - 77 + 80;
      constants[9] = 0x75 ^ 0x10 ^ (0x34 ^ 0x58);
      constants[10] = 0x4C ^ 0x46;
      constants[11] = 180 + 12 - 180 + 171 ^ 74 + 177 - 69 + 6;
      constants[12] = 29 + 64 - 81 + 121 ^ 96 + 84 - 156 + 166;
      constants[13] = 0xC0 ^ 0x8F;
      constants[14] = 144 + 172 - 291 + 200 ^ 35 + 59 - 22 + 56;
      constants[15] = 66 + 103 - 141 + 102 ^ 154 + 63 - 111 + 63;
      constants[16] = 0xB ^ 0x6E ^ (0x70 ^ 0x19);
   }

   public GrapeConfig getGrapes() {
      return this.grapes;
   }

   public boolean isFlagSet() {
      boolean flag;
      // The null check comes first because unboxing a null Boolean would throw; null and false
      // both give false, and only an explicit true gives true.
      if (isNotNull(this.flag) && isNonZero(this.flag ? 1 : 0)) {
         flag = (constants[1]) != 0;
      } else {
         flag = (constants[0]) != 0;
      }

      return flag;
   }

   public HerbConfig getHerb() {
      return this.herb;
   }

   /**
    * Returns the selected config's patch data, or null whenever selectPatch finds no config.
    */
   public BirdhouseDepositItems getSeed(FarmingPatch patch) {
      return this.extract(this.selectPatch(patch));
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static boolean isLessThan(int actual, int expected) {
      return actual < expected;
   }

   private static boolean isNull(Object object) {
      return object == null;
   }
}

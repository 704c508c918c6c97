/*
 * Builds two fixed sets once, when the class initializes: allowedPlants, and the item IDs of each
 * compost type whose plant type is in it, plus weeds. The static block must stay above the field
 * initializers, because static initializers run in textual order.
 */
package farming.patch;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CompostSets {
  private static int[] constants;

  private static void initConstants() {
    constants = new int[4];
    constants[0] = " ".length();
    constants[1] = (0x51 ^ 0x58) & ~(0xb7 ^ 0xbe);
    constants[2] = 56 + 66 - 98 + 203 ^ 82 + 54 - 9 + 31;
    constants[3] = 0xfd ^ 0x83;
  }

  static {
    initConstants();
  }

  /**
   * Evaluates to 125, and upperBound to 126.
   */
  public static final int lowerBound = constants[2];
  public static final int upperBound = constants[3];
  /**
   * This set is mutable, but compostTypeCodes is computed from it only once, so later changes to
   * it never reach that set.
   */
  public static final Set<PlantType> allowedPlants = new PlantTypeSet();
  // Keeps types whose plant type is allowed, plus weeds
  public static final Set<Integer> compostTypeCodes = Stream.of(CompostType.values())
      .filter((compostType -> {
        return isZero(allowedPlants.contains(compostType.getPlantType()) ? 1 : 0)
            && !isSameRef(compostType, CompostType.WEEDS)
            ? constants[1] != 0
            : constants[0] != 0;
      }))
      .map(CompostType::getItemId)
      .collect(Collectors.toUnmodifiableSet());

  private static boolean isZero(final int number) {
    return number == constants[1];
  }

  private static boolean isSameRef(final Object obj1, final Object obj2) {
    return obj1 == obj2;
  }
}

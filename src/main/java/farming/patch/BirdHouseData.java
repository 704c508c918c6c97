/*
 * Immutable value holding a bird house space, a varp value and a timestamp, compared by value.
 * Lombok's @Value supplies the final fields, getters and constructor. equals, hashCode and
 * toString are written out here and use all three fields, through small static helpers that read a
 * constant table filled in the static block.
 */
package farming.patch;

import lombok.Value;

@Value
public class BirdHouseData {
  /**
   * Filled once by initConstants. Index 0 holds 1 and is read as true, index 1 holds 0 and is read
   * as false, and index 4 holds 43, the hash term used for a null space.
   */
  private static int[] constants;

  static {
    initConstants();
  }

  private static void initConstants() {
    constants = new int[5];
    constants[0] = " ".length();
    constants[1] = (0x55 ^ 0x41) & ~(0x67 ^ 0x73);
    constants[2] = 0x9c ^ 0xa7;
    constants[3] = 0x63 ^ 0x43;
    constants[4] = 0x38 ^ 0x13;
  }

  private final BirdHouseSpace space;
  private final int varp;
  private final long timestamp;

  public boolean equals(Object o) {
    if (isSameRef(o, this)) {
      return constants[0] != 0;
    }
    if (isZero((o instanceof BirdHouseData) ? 1 : 0)) {
      return constants[1] != 0;
    }
    final BirdHouseData other = (BirdHouseData) o;
    if (isNotEqual(getVarp(), other.getVarp())) {
      return constants[1] != 0;
    }
    // compareTimestamps yields -1, 0 or 1, so any nonzero result means the timestamps differ.
    if (isNonZero(compareTimestamps(getTimestamp(), other.getTimestamp()))) {
      return constants[1] != 0;
    }
    final BirdHouseSpace this$space = getSpace();
    final BirdHouseSpace other$space = other.getSpace();
    // Two null spaces count as equal, and a null on only one side makes the objects unequal.
    if (isNull(this$space)) {
      if (isNotNull(other$space)) {
        return constants[1] != 0;
      }
    } else {
      if (isZero(this$space.equals(other$space) ? 1 : 0)) {
        return constants[1] != 0;
      }
    }
    return constants[0] != 0;
  }

  public int hashCode() {
    final int PRIME = 59;
    int result = constants[0];
    result = result * PRIME + getVarp();
    final long $timestamp = getTimestamp();
    // Folds the 64-bit timestamp into an int by XORing its high half into its low half:
    // 0x1_00000002 gives 1 ^ 2 = 3.
    result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
    final BirdHouseSpace $space = getSpace();
    result = result * PRIME + ($space == null ? constants[4] : $space.hashCode());
    return result;
  }

  public String toString() {
    return "BirdHouseData(space=" + getSpace() + ", varp=" + getVarp() + ", timestamp=" + getTimestamp() + ")";
  }

  private static boolean isSameRef(final Object obj1, final Object obj2) {
    return obj1 == obj2;
  }

  private static boolean isZero(final int number) {
    return number == constants[1];
  }

  private static boolean isNotEqual(final int value1, final int value2) {
    return value1 != value2;
  }

  private static int compareTimestamps(final long time1, final long time2) {
    return time1 < time2 ? -1 : (time1 == time2 ? constants[1] : constants[0]);
  }

  private static boolean isNonZero(final int number) {
    return number != constants[1];
  }

  private static boolean isNull(final Object obj) {
    return obj == null;
  }

  private static boolean isNotNull(final Object obj) {
    return obj != null;
  }
}

package farming.patch;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

public abstract class BirdhouseTask extends Task {
   private final PlotState[] requiredStates;
   private final SquireFarmer farmer;
   protected final SquireFarmerConfig config;
   protected final BirdhouseBankState context;
   // Lookup table for the encoded numeric constants
   private static int[] ints;

   protected BirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseBankState context, PlotState... requiredStates) {
      this.farmer = farmer;
      this.config = config;
      this.context = context;
      this.requiredStates = requiredStates;
   }

   public abstract boolean perform(BirdHouseSpace space);

   private static void initInts() {
      ints = new int[2];
      ints[0] = (151 ^ 146) & ~(52 ^ 49);
      ints[1] = " ".length();
   }

   private static boolean isSame(Object left, Object right) {
      return left == right;
   }

   public boolean run() {
      if (isNotSame(this.farmer.getCurrentTask(), FarmObjectType.BIRD_HOUSE)) {
         return ints[0] != 0;
      } else if (isZero(this.config.birdhouses_enabled() ? 1 : 0)) {
         return ints[0] != 0;
      } else {
         BirdHouseSpace space = this.context.getCurrentSpace();
         if (isNull(space)) {
            return ints[0] != 0;
         } else {
            int matched = ints[0];
            PlotState[] states = this.requiredStates;
            int length = states.length;
            int index = ints[0];

            while(isLessThan(index, length)) {
               PlotState state = states[index];
               if (isSame(this.context.getState(space), state)) {
                  matched = ints[1];
               }

               ++index;
            }

            return isZero(matched) ? ints[0] != 0 : this.perform(space);
         }
      }
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   static {
      initInts();
   }

   private static boolean isNotSame(Object left, Object right) {
      return left != right;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }
}

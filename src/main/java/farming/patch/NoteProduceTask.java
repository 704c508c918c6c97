package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
   name = "Noting produce",
   priority = 20,
   blocking = true
)
public class NoteProduceTask extends FarmTask {
   private static int[] constants;
   private boolean noting;
   private final DialogActions dialogActions;

   public boolean run() {
      WorldPoint target = this.context.getPatchLocation();
      if (isZero(Inventory.contains(item -> CompostSets.compostTypeCodes.contains(item.getId())) ? " ".length() : constants[0])) {
         this.noting = constants[0] != 0;
         "".length();
         if ("  ".length() > (78 + 29 - 2 + 77 ^ (0x65 ^ 0x1b))) {
            return false;
         }
      } else if (!isZero(Inventory.isFull() ? " ".length() : constants[0])
         || !isNotNull(target)
         || isZero(target.isInScene(client) ? " ".length() : constants[0])) {
         // Start noting once the inventory is full or the target is out of reach
         this.noting = constants[1] != 0;
      }

      if (isZero(this.dialogActions.hasNearbyNpc() ? " ".length() : constants[0])) {
         return constants[0] != 0;
      }

      int result;
      if (isNonZero(this.noting ? " ".length() : constants[0])
         && isNonZero(this.dialogActions.useMatchingItems() ? " ".length() : constants[0])) {
         result = constants[1];
         "".length();
         if (null != null) {
            return false;
         }
      } else {
         result = constants[0];
      }
      return (result & 1) != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 0;
      constants[1] = " ".length();
   }

   static {
      initConstants();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Inject
   public NoteProduceTask(FarmingTracker tracker, SquireFarmerConfig config, Client client, DialogActions dialogActions) {
      super(tracker, config, client);
      this.dialogActions = dialogActions;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }
}

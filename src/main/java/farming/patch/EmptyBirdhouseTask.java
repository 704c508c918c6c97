package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Emptying birdhouse", priority = 5)
public class EmptyBirdhouseTask extends BirdhouseTask {
   /**
    * Distance in tiles from the local player.
    */
   private static final int REACH = 16;

   @Inject
   protected EmptyBirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseBankState context) {
      // Handed to BirdhouseTask as the only state this task works on.
      super(farmer, config, context, PlotState.FINISHED);
   }

   @Override
   public boolean perform(BirdHouseSpace space) {
      TileObject birdHouse = this.context.getTileObject(space);
      // No object, or an object more than 16 tiles away, gives false and sends no action.
      if (birdHouse == null || birdHouse.distanceTo(Players.getLocal()) > REACH) {
         return false;
      }
      birdHouse.interact("Empty");
      return true;
   }
}

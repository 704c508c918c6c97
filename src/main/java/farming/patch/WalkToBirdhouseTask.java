/*
 * Walks the player toward a bird house space until the space's object is within REACH tiles, so
 * that the other bird house tasks can act on it.
 */
package farming.patch;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to birdhouse", priority = 4)
public class WalkToBirdhouseTask extends BirdhouseTask {
   // the other bird house tasks act on a space within this many tiles
   private static final int REACH = 16;

   @Inject
   protected WalkToBirdhouseTask(SquireFarmer farmer, SquireFarmerConfig config, BirdhouseBankState context) {
      // Passing every PlotState lets this task run whatever state the space is in.
      super(farmer, config, context, PlotState.values());
   }

   @Override
   public boolean perform(BirdHouseSpace space) {
      TileObject birdHouse = this.context.getTileObject(space);
      // When the object is found and close enough, nothing is done. An object that is not found
      // leads to walking whenever movement allows.
      if (birdHouse != null && birdHouse.distanceTo(Players.getLocal()) <= REACH) {
         return false;
      }
      // When Movement.shouldWalk says no new walk is needed, perform reports that it did no work
      // this time.
      if (!Movement.shouldWalk()) {
         return false;
      }
      Movement.walkTo(space.getLocation());
      return true;
   }
}

package farming.patch;

import java.util.HashSet;

/**
 * HashSet that starts out holding five plant types: allotment, herb, flower, bush and seaweed.
 */
class PlantTypeSet extends HashSet<PlantType> {
  PlantTypeSet() {
    add(PlantType.ALLOTMENT);
    add(PlantType.HERB);
    add(PlantType.FLOWER);
    add(PlantType.BUSH);
    add(PlantType.SEAWEED);
  }
}

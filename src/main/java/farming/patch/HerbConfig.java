package farming.patch;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seed a location's herb patch gets: NOTHING leaves it, DEFAULT takes the default herb.
 */
@Getter
@RequiredArgsConstructor
public enum HerbConfig implements PatchSource {
    /**
     * Only herbs that have a seed in BirdhouseDepositItems can be chosen here.
     */
    NOTHING(null),
    DEFAULT(BirdhouseDepositItems.DEFAULT),
    GUAM(BirdhouseDepositItems.GUAM),
    MARRENTILL(BirdhouseDepositItems.MARRENTILL),
    TARROMIN(BirdhouseDepositItems.TARROMIN),
    HARRALANDER(BirdhouseDepositItems.HARRALANDER),
    RANARR(BirdhouseDepositItems.RANARR),
    TOADFLAX(BirdhouseDepositItems.TOADFLAX),
    IRIT(BirdhouseDepositItems.IRIT),
    AVANTOE(BirdhouseDepositItems.AVANTOE),
    KWUARM(BirdhouseDepositItems.KWUARM),
    SNAPDRAGON(BirdhouseDepositItems.SNAPDRAGON),
    CADANTINE(BirdhouseDepositItems.CADANTINE),
    LANTADYME(BirdhouseDepositItems.LANTADYME),
    DWARF_WEED(BirdhouseDepositItems.DWARF_WEED),
    TORSTOL(BirdhouseDepositItems.TORSTOL);

    private final BirdhouseDepositItems patchData;
}

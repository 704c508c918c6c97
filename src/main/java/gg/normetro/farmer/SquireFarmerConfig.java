/*
 * Declares the plug-in's settings in the "squirefarmer" config group, each with its default: the
 * bank loadout, the default seeds, the compost choices, the bird house options and logging out
 * between runs. RuneLite's ConfigManager returns the stored value for a key and falls back to
 * these default methods when none is stored.
 */
package gg.normetro.farmer;

import farming.patch.AllotmentConfig;
import farming.patch.BushConfig;
import farming.patch.CompostKind;
import farming.patch.FlowerConfig;
import farming.patch.HerbConfig;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

/**
 * The plug-in's settings. The per-location choices are read from the ConfigManager by PatchSettings.
 */
@ConfigGroup("squirefarmer")
public interface SquireFarmerConfig extends Config
{
	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "Loadout withdrawn before a run", position = 0)
	default LoadoutSelection bankLoadout()
	{
		return new LoadoutSelection("");
	}

	/**
	 * The four default seeds start at NOTHING, so a location that asks for a default gets NOTHING
	 * until the user picks a seed.
	 */
	@ConfigItem(keyName = "defaultHerb", name = "Default herb", description = "Seed planted where a location asks for the default herb", position = 1)
	default HerbConfig defaultHerb()
	{
		return HerbConfig.NOTHING;
	}

	@ConfigItem(keyName = "defaultAllotment", name = "Default allotment", description = "Seed planted where a location asks for the default allotment", position = 2)
	default AllotmentConfig defaultAllotment()
	{
		return AllotmentConfig.NOTHING;
	}

	@ConfigItem(keyName = "defaultFlower", name = "Default flower", description = "Seed planted where a location asks for the default flower", position = 3)
	default FlowerConfig defaultFlower()
	{
		return FlowerConfig.NOTHING;
	}

	@ConfigItem(keyName = "defaultBush", name = "Default bush", description = "Seed planted where a location asks for the default bush", position = 4)
	default BushConfig defaultBush()
	{
		return BushConfig.NOTHING;
	}

	/**
	 * Patches and flower patches have separate compost settings so flowers can take a different
	 * kind; both start at ULTRA.
	 */
	@ConfigItem(keyName = "compostType", name = "Compost", description = "Compost used on patches", position = 5)
	default CompostKind compostType()
	{
		return CompostKind.ULTRA;
	}

	@ConfigItem(keyName = "compostTypeFlowers", name = "Flower compost", description = "Compost used on flower patches", position = 6)
	default CompostKind compostTypeFlowers()
	{
		return CompostKind.ULTRA;
	}

	@ConfigItem(keyName = "bottomless", name = "Bottomless bucket", description = "Compost with a bottomless compost bucket", position = 7)
	default boolean bottomless()
	{
		return false;
	}

	/**
	 * Compost taken from the bins defaults to SUPER, unlike the ULTRA used on patches.
	 */
	@ConfigItem(keyName = "compostProduce", name = "Compost bin produce", description = "Compost collected from the compost bins", position = 8)
	default CompostKind compostProduce()
	{
		return CompostKind.SUPER;
	}

	/**
	 * The compost potion and the volcanic ash steps are off unless the user turns them on.
	 */
	@ConfigItem(keyName = "applyCompostPotion", name = "Compost potion", description = "Turn full compost bins into supercompost", position = 9)
	default boolean applyCompostPotion()
	{
		return false;
	}

	@ConfigItem(keyName = "applyVolcanicAsh", name = "Volcanic ash", description = "Turn full supercompost bins into ultracompost", position = 10)
	default boolean applyVolcanicAsh()
	{
		return false;
	}

	/**
	 * Stored values are found by keyName, so renaming a key drops any value a user has already
	 * saved under it.
	 */
	@ConfigItem(keyName = "fossil_island_underwaterSpores", name = "Seaweed spores", description = "Pick up seaweed spores underwater on Fossil Island", position = 11)
	default boolean fossil_island_underwaterSpores()
	{
		return false;
	}

	/**
	 * The tests switch this key through host.setConfig, and the farmer's current bird house task
	 * appears or clears with it.
	 */
	@ConfigItem(keyName = "birdhouses_enabled", name = "Bird houses", description = "Do bird house runs", position = 12)
	default boolean birdhouses_enabled()
	{
		return false;
	}

	/**
	 * OAK by default; its ids 1521 and 21515 are the oak logs and oak bird house that the tests
	 * stock.
	 */
	@ConfigItem(keyName = "birdhouse_type", name = "Bird house type", description = "Bird houses built on a bird house run", position = 13)
	default BirdhouseType birdhouse_type()
	{
		return BirdhouseType.OAK;
	}

	@ConfigItem(keyName = "log", name = "Log out between runs", description = "Log out while no run is due and log back in when one is", position = 14)
	default boolean log()
	{
		return false;
	}
}

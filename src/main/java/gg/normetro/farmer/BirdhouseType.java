package gg.normetro.farmer;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The bird house built on a bird house run: the logs it is made of and the finished bird house.
 */
@Getter
@RequiredArgsConstructor
public enum BirdhouseType
{
	REGULAR(1511, 21512),
	OAK(1521, 21515),
	WILLOW(1519, 21518),
	TEAK(6333, 21521),
	MAPLE(1517, 22192),
	MAHOGANY(6332, 22195),
	YEW(1515, 22198),
	MAGIC(1513, 22201),
	REDWOOD(19669, 22204);

	private final int itemId;
	private final int alternateItemId;
}

// Stand-in for the host's WorldArea: a rectangle of tiles given by its south-west tile and its size.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldArea {
    WorldPoint southWest;
    int width;
    int height;

    public int getX() {
        return southWest.getX();
    }

    public int getY() {
        return southWest.getY();
    }

    public int getPlane() {
        return southWest.getPlane();
    }

    public WorldPoint toWorldPoint() {
        return southWest;
    }

    public boolean contains(WorldPoint point) {
        return point != null
                && point.getPlane() == getPlane()
                && point.getX() >= getX() && point.getX() < getX() + width
                && point.getY() >= getY() && point.getY() < getY() + height;
    }
}

// Stand-in for the host's Point: a canvas position in pixels.
package net.runelite.api;

import lombok.Value;

@Value
public class Point {
    int x;
    int y;

    public Point offset(int dx, int dy) {
        return new Point(x + dx, y + dy);
    }
}

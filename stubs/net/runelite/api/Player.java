// Stand-in for the host's Player: a plain player standing in the in-memory world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player implements Actor {
    private final String name;
    private volatile WorldPoint worldLocation;
    private volatile int animation = -1;
    private volatile int animationFrame;
    private volatile boolean moving;

    public Player(String name, WorldPoint location) {
        this.name = name;
        this.worldLocation = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public void setWorldLocation(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    @Override
    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getAnimationFrame() {
        return animationFrame;
    }

    public void setAnimationFrame(int animationFrame) {
        this.animationFrame = animationFrame;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Moving is only what a test sets here; nothing derives it from the player's path, as the game
     * client does.
     */
    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    public boolean isIdle() {
        return !moving && !isAnimating();
    }

    @Override
    public String toString() {
        return "Player(" + name + " at " + worldLocation + ")";
    }
}

package com.teltatra.engine.game.world.hud;

/**
 * Debug statistics of the world HUD. PathFinder counts its full path searches here.
 */
public class HudMenu {
    public static HudMenu instance = new HudMenu();

    public int pathSearches;
    public int pathSearchTotal;

    public static HudMenu getInstance() {
        return instance;
    }

    public final HudMenu getStats() {
        return this;
    }
}

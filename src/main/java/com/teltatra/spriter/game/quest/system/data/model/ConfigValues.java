/*
 * Plain holder for a count, a level and an enabled flag, built through create.
 */
package com.teltatra.spriter.game.quest.system.data.model;

public class ConfigValues {
    
    public static ConfigValues create() {
        return new ConfigValues().self();
    }
    
    public final ConfigValues self() { return this; }
    
    public int count, level;
    public boolean enabled;
    
}

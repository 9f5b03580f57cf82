/*
 * Builder with a static current slot and a create factory returning a new instance; reset does
 * nothing.
 */
package com.teltatra.spriter.game.quest.system.data.model;

public class ConfigBuilder {
    
    public static ConfigBuilder current;
    
    public static void reset() {}
    
    public static ConfigBuilder create() {
        
        return new ConfigBuilder().self();
        
    }
    
    public final ConfigBuilder self() { return this; }
    
}

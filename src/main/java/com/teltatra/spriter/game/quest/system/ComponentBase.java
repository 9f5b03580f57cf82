/*
 * Abstract base with a static instance that getInstance returns, null until assigned, and a
 * registry created for each object; reset does nothing.
 */
package com.teltatra.spriter.game.quest.system;

import com.teltatra.engine.ObjectRegistry;

/**
 * ComponentBase
 *
 */
public abstract class ComponentBase {
    
    public static ComponentBase instance;
    
    public static void reset() {}
    
    public static ComponentBase getInstance() { return instance; }
    
    public ObjectRegistry store = ObjectRegistry.create();
    
    public final ComponentBase self() { return this; }
    
}

/*
 * Abstract named style with a per-frame timer, plus a static registry that maps names to
 * StyleFactory instances. initStyles must run before register, createStyle or createFromSpec,
 * because until it does styleCache is null. createFromSpec flattens a StringList into an array and
 * hands it to createStyle, which looks up the factory by name and lets it build the instance.
 * resolve then fills a StyleParams with the style's base value once.
 */
package com.teltatra.a.p.style;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.StringStyleFactoryMap;
import com.teltatra.collections.StringList;

public abstract class Style {



    public abstract float getBaseValue();
    public abstract String getName();
    public abstract boolean isActive();

    public float time;

    public static Style[] styles;
    public static StringStyleFactoryMap styleCache;

    /**
     * A null list passes null params to the factory; otherwise the array keeps the list's order.
     */
    public static Style createFromSpec(String name, StringList stringList){
        String[] array = null;
        if (stringList != null){
            array = new String[stringList.getSize()];
            for (int i = 0; i < stringList.getSize(); i++) {
                array[i] = stringList.get(i);
            }
        }

        return createStyle(name, array);
    }



    /**
     * Returns null when no factory is registered under the name.
     */
    public static Style createStyle(String name, String[] params){
        StyleFactory factory = styleCache.getOrDefault(name, null);

        if (factory != null){
            return factory.create(params);
        } else {
            return null;
        }
    }

    /**
     * Mutates and returns the same params object; once resolved is set, later calls keep the
     * stored value until StyleParams.resetName clears the flag.
     */
    public StyleParams resolve(StyleParams params){

        if (params.resolved) return params;
        params.value = getBaseValue();
        params.resolved = true;

        return params;
    }

    public static void register(StyleFactory factory){

        if (styleCache.containsKey(factory.getName())) {
            styleCache.replace(factory, factory.getName());
        } else {
            styleCache.put(factory.getName(), factory);
        }

    }

    /**
     * Calling this again replaces the cache with a new empty map, dropping every registered
     * factory.
     */
    public static void initStyles() {
        styles = new Style[0];
        styleCache = StringStyleFactoryMap.create(48);
    }

    /**
     * time accumulates the smoothed frame delta on each call, so it counts only the frames in
     * which update runs.
     */
    public void update() {
        time += FrameTimer.smoothedDelta;
    }

    public final Style asStyle() { return this; }
}

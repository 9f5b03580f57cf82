/*
 * Creates timelines from the game screen's spriter specs and tracks them in a shared list until
 * they report a driver. init must run before loadSpriter or releaseUnused, since both use
 * resourceList.
 */
package com.teltatra.spriter;

import com.teltatra.animation.Timeline;
import com.teltatra.animation.TokenIndexData;
import com.teltatra.collections.IntMap;
import com.teltatra.collections.Logger;
import com.teltatra.collections.TimelineList;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SpriterCache {
    public static IntMap cacheManager;
    public static TimelineList resourceList;

    public static void init() {
        SpriterCache.cacheManager = IntMap.create();
        SpriterCache.resourceList = TimelineList.create();
    }

    public static Timeline loadSpriter(int spriteIndex) {
        // A missing index is only logged; the lookup and creation still run.
        if (!GameScreen.getInstance().timeline.contains(spriteIndex)) {
            Logger.logInfo(StringUtils.concat("Non cached spriter file:", NumberFormat.formatInt(spriteIndex)), null);

        }
        Timeline timeline = Timeline.createFromSpec((TokenIndexData) GameScreen.getInstance().timeline.get(spriteIndex));
        // Every loaded timeline stays in the list until releaseUnused finds it has a driver.
        resourceList.add(timeline);
        return timeline;
    }

    // Removes the entries that report done; returns true once the list is empty.
    public static boolean releaseUnused() {
        // An empty list returns true without looping.
        boolean result = true;
        if (resourceList.getSize() != 0) {
            // Walking from the end keeps removeAt from shifting entries not yet checked.
            for (int i = resourceList.getSize() - 1; i >= 0; --i) {
                if (resourceList.get(i).hasDriver()) {
                    resourceList.removeAt(i);
                }
            }
            if (resourceList.getSize() != 0) {
                result = false;
            }
        }
        return result;
    }
}

/*
 * Returns the AchievementLabels registered in StyleRegistry under the given name. On the first
 * request it creates one and registers it, so later calls with that name get the same instance.
 */
package com.teltatra.app.util;

import com.teltatra.ui.binding.AchievementLabels;
import com.teltatra.layout.StyleRegistry;

public class AchievementLabelsLoader {
    public static AchievementLabels load(String style_name) {
        AchievementLabels achievementLabels = (AchievementLabels) StyleRegistry.findResolver(style_name);
        if (achievementLabels != null) {
            return achievementLabels;
        }
        achievementLabels = AchievementLabels.create();
        StyleRegistry.putResolver(style_name, achievementLabels);
        return achievementLabels;
    }
}

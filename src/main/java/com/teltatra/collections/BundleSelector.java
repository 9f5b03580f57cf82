/*
 * Chooses which locale bundle to load and applies a loaded bundle. selectLocaleIndex matches the
 * device language and country against ConfigValues.localeCodes. createLoader builds a LoadTask for
 * the bundle at a given index. applyConfig passes a packet's protocol messages, sprites and
 * id-name records to SoundManager, SpriteManager and StringTableAccess.
 */
package com.teltatra.collections;

import com.teltatra.engine.ConfigValues;
import com.teltatra.core.tasks.MixHolder;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.LocaleInfo;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BundleSelector {
    public static void applyConfig(ConfigPacket packet) {
        SoundManager.attachAll(packet.protocolMessages);
        SpriteManager.loadSprites(packet.sprites);
        StringTableAccess.writeRecords(packet.idNameRecords);
    }

    /**
     * selectLocaleIndex sets this to -1, and LoadTask later sets it from its count once a bundle
     * has loaded.
     */
    public static int currentIndex;
    /**
     * Index into ConfigValues.localeCodes, which is 0 or more once selectLocaleIndex returns.
     */
    public static int localeIndex;

    public static Task createLoader(int index) {
        MixHolder task = DataRegistry.createItemTask(Engine.config.localeBundles[index]);
        // The bundle index is passed as the last argument to LoadTask.create.
        return LoadTask.create(task, null, null, index);
    }

    public static void selectLocaleIndex() {
        BundleSelector.currentIndex = -1;
        BundleSelector.localeIndex = -1;
        // With one locale code or none, matching is skipped and index 0 is used.
        if (ConfigValues.localeCodes.length > 1) {
            String country = LocaleInfo.getCountryCode();
            String language = LocaleInfo.getLanguageCode();
            String match = StringUtils.concat(StringUtils.concat(language, "_"), country);
            // Try language_country first, then the language alone, then its first two letters.
            for (int i = 0; i < ConfigValues.localeCodes.length; i++) {
                // Each pass assigns only while localeIndex is still -1, so the first hit in the
                // earliest pass wins. Example: language pt, country BR and codes [en, pt, pt_BR]
                // match pt_BR at index 2 here; with codes [en, pt] the second pass picks 1.
                if ((BundleSelector.localeIndex < 0)
                        && StringUtils.areEqual(match, ConfigValues.localeCodes[i])) {
                    BundleSelector.localeIndex = i;
                }
            }
            for (int i = 0; i < ConfigValues.localeCodes.length; i++) {
                if ((BundleSelector.localeIndex < 0)
                        && StringUtils.areEqual(language, ConfigValues.localeCodes[i])) {
                    BundleSelector.localeIndex = i;
                }
            }
            for (int i = 0; i < ConfigValues.localeCodes.length; i++) {
                // This last pass compares only the first two characters of the language with each
                // code, so pt matches a code such as pt_PT.
                if ((BundleSelector.localeIndex < 0)
                        && (language.charAt(0) == ConfigValues.localeCodes[i].charAt(0))
                        && (language.charAt(1) == ConfigValues.localeCodes[i].charAt(1))) {
                    BundleSelector.localeIndex = i;
                }
            }
        }
        // If no pass found a match, the first locale code is used.
        if (BundleSelector.localeIndex < 0) {
            BundleSelector.localeIndex = 0;
        }
    }
}

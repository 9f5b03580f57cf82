/*
 * Looks up each given name as a child of a widget and reports the names that are not found, either
 * as a list in input order or as one comma-separated string.
 */
package com.teltatra.app.util;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.StringList;
import com.teltatra.engine.ui.widget.Widget;

public class MissingKeyFinder {
    public static StringList findMissingKeys(Widget layer, String[] uiNames) {
        StringList missingKeys = StringList.create();
        for (int i = 0; i < uiNames.length; i++) {
            // A name that appears twice in uiNames and is not found is reported twice.
            if (layer.findChild(uiNames[i]) == null) {
                missingKeys.add(uiNames[i]);
            }
        }
        return missingKeys;
    }

    public static String joinMissingKeys(Widget layer, String[] uiNames) {
        // Stays null when nothing is missing, so callers get null rather than an empty string.
        String s = null;
        StringList missingKeys = findMissingKeys(layer, uiNames);
        if(missingKeys.getSize() > 0) {
            CharBuilder cb = CharBuilder.create();
            for(int i = 0; i < missingKeys.getSize(); i++) {
                cb.appendString(missingKeys.get(i));
                // The separator goes only between names, so missing "a" and "b" join as "a, b".
                if(i < missingKeys.getSize() - 1) cb.appendString(", ");
            }
            s = cb.build();
        }
        return s;
    }
}

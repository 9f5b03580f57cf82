package com.teltatra.facebook;

import com.teltatra.collections.ObjectMap;
import com.teltatra.collections.StringList;

public class SettingsStore {

    public ObjectMap store = ObjectMap.create();
    public StringList log = StringList.create();

    public final Object getSetting(String key) {
        return store.getOrDefault(key, null);
    }

    /**
     * The name the friend list gives getSetting.
     */
    public final Object getValue(String key) {
        return getSetting(key);
    }

    /**
     * Arguments go value first, then key, and the value is returned. log keeps keys in first-store
     * order, with no repeats.
     */
    public final Object setSetting(Object value, String key) {
        // Remember each key the first time it is stored
        if (!store.containsKey(key)) log.add(key);
        store.put(value, key);
        return value;
    }

    /**
     * The name FacebookHelper gives setSetting.
     */
    public final Object put(Object value, String key) {
        return setSetting(value, key);
    }

    public final SettingsStore self() {
        return this;
    }

    public static SettingsStore create() {
        SettingsStore svData = new SettingsStore();
        return svData.self();
    }


}

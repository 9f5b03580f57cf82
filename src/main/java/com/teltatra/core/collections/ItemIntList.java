package com.teltatra.core.collections;

import com.teltatra.collections.GameSettingsList;
import com.teltatra.hugo.GameSettings;

/**
 * The GameSettings items of a list request, as the GameSettingsList that results are handed on in.
 */
public class ItemIntList extends GameSettingsList {
    public static ItemIntList create() {
        return (ItemIntList) new ItemIntList().useEmpty();
    }

    public final GameSettings getAt(int index) {
        return get(index);
    }

    public final GameSettings getEntry(int index) {
        return get(index);
    }
}

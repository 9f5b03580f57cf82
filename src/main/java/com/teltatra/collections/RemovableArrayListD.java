package com.teltatra.collections;

/**
 * The MatchSettingsList under the name some callers use.
 */
public class RemovableArrayListD extends MatchSettingsList {
    public static RemovableArrayListD create() {
        return (RemovableArrayListD) new RemovableArrayListD().useEmptyArray();
    }
}

package com.teltatra.collections;

/**
 * The BundleEntryList under the name some callers use.
 */
public class RemovableArrayListE extends BundleEntryList {
    public static RemovableArrayListE create() {
        return (RemovableArrayListE) new RemovableArrayListE().useEmptyArray();
    }
}

package com.teltatra.collections;

/**
 * The CommandBaseList under the name some callers use.
 */
public class AList extends CommandBaseList {
    public static AList create() {
        return (AList) new AList().useEmptyArray();
    }
}

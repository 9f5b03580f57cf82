package com.teltatra.collections;

import com.teltatra.engine.ui.widget.Widget;

public class EventHolder {

    public static Widget[] emptyArray;
    public static void initEmpty() {
        // Only supplies a shared zero-length Widget array, which initEmpty creates.
        emptyArray = new Widget[0];
    }

}

/*
 * init stores TextUtil.hashName of the name RezTypedObject in a static id.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TextUtil;

public class TypedObjectRegistry {
    public static int typedObjectId;

    public static void init() {
        typedObjectId = TextUtil.hashName("RezTypedObject");
    }
}

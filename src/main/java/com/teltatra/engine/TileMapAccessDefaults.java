/*
 * Builds the default access control id by hashing a fixed name; initAccessControl must run before
 * the id is read.
 */
package com.teltatra.engine;

import com.teltatra.app.util.TextUtil;

public class TileMapAccessDefaults extends TypedObjectRegistry {
    public static int defaultAccessControlId;

    public static void initAccessControl() {
        defaultAccessControlId = TextUtil.hashName("DefaultTileMapAccessControl");
    }
}

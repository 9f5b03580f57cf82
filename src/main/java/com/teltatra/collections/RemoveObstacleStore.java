/*
 * Keeps one static RemoveObstacle array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.RemoveObstacle;

public class RemoveObstacleStore {
    public static RemoveObstacle[] entries;

    public static void initEmpty() {
        RemoveObstacleStore.entries = new RemoveObstacle[0];
    }
}

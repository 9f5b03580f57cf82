/*
 * Callback pair for UserInfoLoader: the completed snapshot or the failing task.
 */
package com.teltatra.game.client.world.scene.request.match.opponent;

import com.teltatra.core.tasks.Task;

public interface LayoutListener {
    void onError(Task task);

    void onLayoutReady(VillageSnapshot villageSnapshot);
}

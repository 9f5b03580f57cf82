/*
 * Receives MatchFinder's result: the opponent's state, null when none was found, or the failed
 * task.
 */
package com.teltatra.game.client.world.scene.request.match.opponent;

import com.teltatra.core.tasks.Task;
import com.teltatra.game.hugo.ClientState;

public interface MatchListener {
    void onMatchFailed(Task task);

    void onMatchFound(ClientState clientState);
}

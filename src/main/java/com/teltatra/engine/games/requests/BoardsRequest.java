/*
 * Task that passes itself to GoogleGamesService.connect when executed; create calls getSelf once
 * before returning the new instance.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class BoardsRequest extends Task {
  public BoardsRequest() {
  }

  public static BoardsRequest create() {
    return new BoardsRequest().initialize();
  }

  public final BoardsRequest initialize() {
    getSelf();
    return this;
  }

  @Override
  public void execute() {
    GoogleGamesService.connect(this);
  }
}

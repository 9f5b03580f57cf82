/*
 * Task carrying one string value. create builds it through setValue, and execute passes it to
 * GoogleGamesService.unlockAchievement.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class ScoreRequest extends Task {
  public ScoreRequest() {
  }

  @Override
  public void execute() {
    GoogleGamesService.unlockAchievement(this);
  }

  public String value;
  
  public static ScoreRequest create(String value) {
    return new ScoreRequest().setValue(value);
  }

  public final ScoreRequest setValue(String value) {
    // getSelf runs before the assignment, as in BoardsRequest.initialize, and its result is
    // discarded.
    getSelf();
    this.value = value;
    return this;
  }

}

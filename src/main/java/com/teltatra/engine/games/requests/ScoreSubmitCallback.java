package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

/**
 * When executed, hands itself to GoogleGamesService.submitScore. score starts at 0 and
 * leaderboardId starts null.
 */
public class ScoreSubmitCallback extends Task {
  public ScoreSubmitCallback() {
  }

  public int score;
  
  public String leaderboardId;
  
  @Override
  public void execute() {
    GoogleGamesService.submitScore(this);
  }
  
}

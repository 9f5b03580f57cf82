/*
 * Nothing in this class assigns leaderboardId, so callers set it before execute passes the task to
 * GoogleGamesService.loadLeaderboard.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.LeaderboardResultHolder;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class LeaderboardCallback extends LeaderboardResultHolder {
  public LeaderboardCallback() {
  }

  public String leaderboardId;
  
  @Override
  public void execute() {
    GoogleGamesService.loadLeaderboard(this);
  }
  
}

/*
 * Holder-based task whose execute hands itself, with its caller-set value field, to
 * GoogleGamesService.loadAchievements.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.LeaderboardApiHolder;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class BoardRequest extends LeaderboardApiHolder {
  public BoardRequest() {
  }

  public String value;

  @Override
  public void execute() {
    GoogleGamesService.loadAchievements(this);
  }
}

/*
 * Task holding a caller-set string value and double rating; execute forwards it to
 * GoogleGamesService.incrementAchievement.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class RatingRequest extends Task {
  public RatingRequest() {
  }

  @Override
  public void execute() {
    GoogleGamesService.incrementAchievement(this);
  }

  public String value;
  public double rating;

}

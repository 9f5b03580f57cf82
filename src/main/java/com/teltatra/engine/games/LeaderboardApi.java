/*
 * Mutable record of public descriptive fields and progress counters, made through create(), which
 * returns a new instance with Java default values. It also has two static helpers that go straight
 * to GoogleGamesService: createBoardRequest wraps an id in a ScoreRequest, and startSdk shows
 * achievements.
 */
package com.teltatra.engine.games;

import com.teltatra.core.tasks.Task;
import com.teltatra.engine.games.requests.ScoreRequest;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class LeaderboardApi {

  public LeaderboardApi() {
  }

  public String id;
  public String name;
  public String description;
  public int state;
  public int type;
  public String unlockedImageUrl;
  public String revealedImageUrl;
  public int currentSteps;
  public int totalSteps;
  public double value;

  /**
   * Only builds the task; ScoreRequest.execute later passes it, carrying id as its value, to
   * GoogleGamesService.unlockAchievement.
   */
  public static Task createBoardRequest(String id) {
    return ScoreRequest.create(id);
  }

  public static void startSdk() {
    GoogleGamesService.showAchievements();
  }

  public static LeaderboardApi create() {
    return new LeaderboardApi().initialize();
  }

  public final LeaderboardApi initialize() {
    return this;
  }

}

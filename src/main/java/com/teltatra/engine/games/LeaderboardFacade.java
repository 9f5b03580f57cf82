/*
 * Static pass-throughs to GoogleGamesService for sign-in state, connecting state, sign-out, and
 * building a BoardsRequest task.
 */
package com.teltatra.engine.games;

import com.teltatra.core.tasks.Task;
import com.teltatra.engine.games.requests.BoardsRequest;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class LeaderboardFacade {
  public LeaderboardFacade() {
  }

  public static boolean isSupported() {
    return GoogleGamesService.isSignedIn();
  }

  /**
   * Reports the service's connecting flag, not the signed-in flag that isSupported reads.
   */
  public static boolean isReady() {
    return GoogleGamesService.isConnecting();
  }

  public static Task createRequest() {
    return BoardsRequest.create();
  }

  public static void shutdown() {
    GoogleGamesService.signOut();
  }

}

/*
 * Task whose execute passes itself to GoogleGamesService.loadPlayer; playerId is a public field
 * that only callers assign.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.PlayerInfoHolder;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class PlayerByIdCallback extends PlayerInfoHolder {
  public PlayerByIdCallback() {
  }

  public String playerId;
  
  @Override
  public void execute() {
    GoogleGamesService.loadPlayer(this);
  }
  
}

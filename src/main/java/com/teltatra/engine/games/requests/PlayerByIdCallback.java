package com.teltatra.engine.games.requests;

import com.teltatra.core.tasks.ValueHolderC;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

/**
 * When executed, hands itself to GoogleGamesService.loadPlayer. playerId starts null.
 */
public class PlayerByIdCallback extends ValueHolderC {
  public PlayerByIdCallback() {
  }

  public String playerId;
  
  @Override
  public void execute() {
    GoogleGamesService.loadPlayer(this);
  }
  
}

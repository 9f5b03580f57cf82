/*
 * Group-holder task with a StringList of friends; execute passes the whole task to
 * GoogleGamesService.loadPlayers, and nothing here fills friends.
 */
package com.teltatra.engine.games.requests;

import com.teltatra.collections.StringList;
import com.teltatra.core.tasks.GroupHolder;
import com.teltatra.rfnative.googlegames.GoogleGamesService;

public class PlayersCallback extends GroupHolder {
  public PlayersCallback() {
  }

  public StringList friends;
  
  @Override
  public void execute() {
    GoogleGamesService.loadPlayers(this);
    
  }
  
}

/*
 * Mutable record of a player's name and title, the board id and title it refers to, and friend and
 * online flags, made through create().
 */
package com.teltatra.engine.games;

public class PlayerInfo {
  public PlayerInfo() {
  }
  
  public String playerName;
  public String playerTitle;
  public String boardTitle;
  public String boardId;
  public boolean isFriend;
  public boolean isOnline;
  
  
  public static PlayerInfo create() {
    return new PlayerInfo().initialize();
  }
  

  public final PlayerInfo initialize() {
    return this;
  }
}

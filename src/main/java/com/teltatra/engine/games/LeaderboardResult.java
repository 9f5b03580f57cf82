/*
 * Mutable record for a board's id, title and name plus a count and an array of Rect.
 */
package com.teltatra.engine.games;

public class LeaderboardResult {

  public LeaderboardResult() {
  }

  public String boardId;
  public String boardTitle;
  public String boardName;
  
  /**
   * Nothing in this class keeps count equal to rects.length.
   */
  public int count;
  public Rect[] rects;
  
  public static LeaderboardResult create() {
    return new LeaderboardResult().initialize();
  }

  public final LeaderboardResult initialize() {
    return this;
  }
}

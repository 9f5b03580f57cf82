package com.teltatra.engine;

/**
 * The board's tick counter; in attack modes 4 and 7 CampGameState holds currentTick at savedTick.
 */
public class BoardTiming
{
    public int currentTick = 0;
    public int savedTick = 0;
}

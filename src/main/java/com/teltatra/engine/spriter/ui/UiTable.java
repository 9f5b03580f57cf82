package com.teltatra.engine.spriter.ui;

/**
 * Sprite ids of the user interface that GameScreen activates when the game starts. No ids are
 * known, so the table is empty and activates nothing.
 */
public class UiTable {

    public static int[] table = new int[0];
}

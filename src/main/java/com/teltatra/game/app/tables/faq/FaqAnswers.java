package com.teltatra.game.app.tables.faq;

/**
 * String ids of the FAQ answers; like the other id tables in this tree, it holds none.
 */
public class FaqAnswers {
    /**
     * Starts as null, so any reader must handle the unset case.
     */
    public static int[] ids = null;
}

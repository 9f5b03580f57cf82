/*
 * Holds TutorialCutoutElement values; create points items at the shared zero-length EMPTY array,
 * so initEmpty must run before create.
 */
package com.teltatra.collections;

import com.teltatra.ui.tutorial.TutorialCutoutElement;

public class TutorialCutoutElementList
{
    public static TutorialCutoutElement[] EMPTY;
    public TutorialCutoutElement items[];
    public int size;
    public static void initEmpty()
    {
        EMPTY = new TutorialCutoutElement[0];
    }

    public static TutorialCutoutElementList create()
    {
        return new TutorialCutoutElementList().useEmpty();
    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final TutorialCutoutElementList useEmpty()
    {
        // Every list made by create shares this array until items is replaced.
        items = EMPTY;
        return this;
    }
}

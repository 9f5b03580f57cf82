/*
 * Holds a shared zero-length IntBox array, created when initEmpty runs.
 */
package com.teltatra.collections;

import com.teltatra.app.util.IntBox;

public class ArrayHolder
{
    public static IntBox[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new IntBox[0];
    }
}

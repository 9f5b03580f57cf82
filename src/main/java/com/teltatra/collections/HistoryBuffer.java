/*
 * Allocates four five-element int arrays into static fields and resets currentIndex to zero. Each
 * call replaces the arrays with new zero-filled ones.
 */
package com.teltatra.collections;

public class HistoryBuffer {

    public static int[] bufferA;
    public static int[] bufferB;
    public static int[] bufferC;
    public static int[] bufferD;
    public static int currentIndex;

    public static void allocate() {
        int length=5;

        int[] thirdBuffer;
        int[] secondBuffer;
        int[] firstBuffer;
        int[] fourthBuffer;
        firstBuffer = new int[length];
        secondBuffer = new int[length];
        thirdBuffer = new int[length];
        fourthBuffer = new int[length];

        bufferA = firstBuffer;
        bufferB = secondBuffer;
        bufferC = thirdBuffer;
        bufferD = fourthBuffer;
        currentIndex = 0;

    }

}

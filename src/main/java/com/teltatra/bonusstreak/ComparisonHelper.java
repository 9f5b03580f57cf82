/*
 * Maps a small operator code to an int comparison of value against threshold.
 */
package com.teltatra.bonusstreak;

public class ComparisonHelper {

    public static boolean isConditionMet(int op, int value, int threshold) {
        boolean outcome = false;

        // Codes: 0 equal, 1 not equal, 2 greater, 3 greater or equal, 4 less, 5 less or equal. Any
        // other code leaves the result false. Example: op 3, value 5 and threshold 5 give true.
        switch (op) {
            case 0:
                outcome = value == threshold;
                break;

            case 1:
                outcome = value != threshold;
                break;

            case 2:
                outcome = value > threshold;
                break;

            case 3:
                outcome = value >= threshold;
                break;

            case 4:
                outcome = value < threshold;
                break;

            case 5:
                outcome = value <= threshold;
                break;
        }

        return outcome;
    }
}

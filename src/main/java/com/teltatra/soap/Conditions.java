package com.teltatra.soap;

/**
 * The condition codes of a property condition and their wire names. The codes the builders use:
 * 1 greater than (e.g. RecordId after the last one seen), 2 less than, 3 equal, 5 not equal and
 * 7 like (with a "%" pattern).
 */
public class Conditions {
    private static final String[] NAMES = { null, "GreaterThan", "LessThan", "Equal", "GreaterThanOrEqual", "NotEqual", "LessThanOrEqual", "Like" };

    /**
     * Case-sensitive; null input throws. An unknown name gives 0.
     */
    public static int parseCondition(String value) {
        for (int i = 1; i < NAMES.length; i++) {
            if (value.equals(NAMES[i])) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Inverse of parseCondition; 0 and any other unknown code return null.
     */
    public static String formatCondition(int value) {
        if (value > 0 && value < NAMES.length) {
            return NAMES[value];
        }

        return null;
    }
}

package com.teltatra.soap;

/**
 * How the property conditions of one select combine: 1 all of them, 2 any of them.
 */
public class ConditionOperations {
    /**
     * Case-sensitive; null input throws. And gives 1, Or gives 2, anything else 0.
     */
    public static int parseOperation(String value) {
        if (value.equals("And")) {
            return 1;
        } else if (value.equals("Or")) {
            return 2;
        }

        return 0;
    }

    /**
     * Inverse of parseOperation; 0 and any other unknown code return null.
     */
    public static String formatOperation(int value) {
        switch (value) {
            case 1:
                return "And";

            case 2:
                return "Or";
        }

        return null;
    }
}

/*
 * Maps the sort order names ASC and DESC to the codes 1 and 2 and back again.
 */
package com.teltatra.soap;

public class SortOrders {
    public static int parseOrder(String value) {
        // Any other string gives 0, and a null value throws because equals is called on it.
        if (value.equals("ASC")) {
            return 1;
        } else if (value.equals("DESC")) {
            return 2;
        }

        return 0;
    }

    public static String formatOrder(int value) {
        switch (value) {
            case 1:
                return "ASC";

            case 2:
                return "DESC";
        }

        // Codes other than 1 and 2, including 0, give null.
        return null;
    }

}

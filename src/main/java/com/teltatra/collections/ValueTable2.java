/*
 * Holds a static int array; initTable's body is empty, so it assigns nothing.
 */
package com.teltatra.collections;

public class ValueTable2 {

    public static int[] values;

    public static void initTable() {
    }

}

/*
 * Holds a public static int array that initTableA does not assign.
 */
package com.teltatra.ui.tables;

public class TableA {


	public static int[] table;


	public static void initTableA() {
	}
}

/*
 * Holds two public static int arrays that initTableO does not assign.
 */
package com.teltatra.ui.damage;

public class TableO {


	public static int[] table;
	public static int[] tableB;


	public static void initTableO() {
	}
}

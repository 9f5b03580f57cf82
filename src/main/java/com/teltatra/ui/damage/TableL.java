/*
 * Holds four public static int arrays that initTableL does not assign.
 */
package com.teltatra.ui.damage;

public class TableL {


	public static int[] table;
	public static int[] tableB;
	public static int[] tableC;
	public static int[] tableD;


	public static void initTableL() {
	}
}

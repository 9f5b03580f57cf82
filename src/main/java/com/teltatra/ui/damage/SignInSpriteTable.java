/*
 * Holds a public static int array that initTable does not assign.
 */
package com.teltatra.ui.damage;

public class SignInSpriteTable {


	public static int[] table;


	public static void initTable() {
	}
}

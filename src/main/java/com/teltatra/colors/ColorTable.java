/*
 * Fills a static table of ten integer color values; initColors must run before colors is read,
 * since it starts null.
 */
package com.teltatra.colors;

public class ColorTable {
	public static int[] colors;
	
	public static void initColors() {
		colors = new int[10];
		colors[0] = 16344847;
		colors[1] = 967324;
		colors[2] = 787798;
		colors[3] = 16183812;
		colors[4] = 1337537;
		colors[5] = 0xFF0000;
		colors[6] = 0x00FFFF;
		colors[7] = 0x0000FF;
		colors[8] = 0xFFFF00;
		colors[9] = 7829367;
	}
}

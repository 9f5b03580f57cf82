/*
 * Holds static highlight settings that stay zero until initDefaults assigns their starting values.
 */
package com.teltatra.colors;

public class HighlightDefaults {
	public static int highlightColor;
	public static int highlightStyle;
	public static float highlightSpeed;
	public static float alpha;
	public static float height;
	
	public static void initDefaults() {
		highlightColor = 0xFF00FF;
		highlightStyle = 0;
		height = 30;
		alpha = 1.0f;
		highlightSpeed = 60.0f;
	}
}

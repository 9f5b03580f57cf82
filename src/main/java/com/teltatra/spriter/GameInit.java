/*
 * Class with an empty static prepare method and no state.
 */
package com.teltatra.spriter;

public class GameInit {
	
	public static void prepare() {}
}

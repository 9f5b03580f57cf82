/*
 * Class whose only member is an empty static prepare method.
 */
package com.teltatra.spriter;

public class SpriteTable {
    
	public static void prepare() {}
}

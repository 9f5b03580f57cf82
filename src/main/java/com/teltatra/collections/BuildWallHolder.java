/*
 * Keeps one shared static BuildWall array, which initSlots resets to empty.
 */
package com.teltatra.collections;

import com.teltatra.hugo.BuildWall;

public class BuildWallHolder {

	public static void initSlots() {

		slots = new BuildWall[0];
	}

	public static BuildWall[] slots;
}

package com.teltatra.engine.game.world.pathing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.CellHolder;
import com.teltatra.collections.GrowableGridCellArray;
import com.teltatra.collections.PathCacheOrderList;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.WorldModel;
import com.teltatra.game.client.combat.replay.ColorTable;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.SpriteStats;

public class PathFinderTest {

	private TileMap map;

	@Before
	public void setUp() {
		// Bootstrap.initAll: terrain flags, list arrays and the path caches.
		ColorTable.initTables();
		CellHolder.initEmpty();
		PathCacheOrderList.initEmptyArray();
		GrowableGridCellArray.initEmptyArray();
		PathFinder.resetCaches();
		// GameplayScene.init: the shared node map.
		PathFinder.initMap();
		map = TileMap.create();
		// A wall from (0,-5) to (0,5) between start and goal.
		for (int y = -5; y <= 5; y++) {
			map.tileFlags[44][y + 44] = 1;
		}
	}

	private RouteSprite walkerAt(int x, int y) {
		RouteSprite unit = RouteSprite.create(SpriteStats.newInstance(), new WorldModel(), map);
		unit.x = x;
		unit.y = y;
		return unit;
	}

	@Test
	public void walkersGetAStepByStepPathAroundWallsAndReuseIt() {
		RouteSprite unit = walkerAt(-3, 0);
		unit.moveAlong(3, 0, 0, true);
		PathFinder finder = unit.animator;
		assertTrue(finder.hasPath());
		int[] path = finder.getPath();
		// The start cell is left out; every step goes to a neighbouring open cell, ending on the goal.
		int x = -3, y = 0;
		for (int i = 0; i < path.length; i += 2) {
			assertTrue(Math.abs(path[i] - x) <= 1 && Math.abs(path[i + 1] - y) <= 1);
			x = path[i];
			y = path[i + 1];
			assertEquals(0, map.tileFlags[x + 44][y + 44] & unit.layer);
		}
		assertEquals(3, x);
		assertEquals(0, y);

		// The same trip again comes from the cache.
		unit.moveAlong(3, 0, 0, true);
		assertArrayEquals(path, finder.getPath());
		assertEquals(1, PathFinder.exactCacheHits);

		// A walled-in goal fails the search and leaves no path.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				if (dx != 0 || dy != 0) {
					map.tileFlags[20 + dx + 44][20 + dy + 44] = 1;
				}
			}
		}
		unit.moveAlong(20, 20, 0, true);
		assertEquals(1, finder.getState());
		assertFalse(finder.hasPath());
		assertNull(finder.getPath());
	}
}

/*
 * Checks that BuildingQueue.createAction can rebuild each recorded battle command from its tile's
 * kind and fields. Each command is created and its tile read back, and the rebuilt command's
 * fields are compared with the creation arguments. The frame count, 0 from setUp and later 17,
 * appears as the tile's progress, and kind 3, which has no command, gives null.
 */
package com.teltatra.battle.unit.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.collections.CommandList;
import com.teltatra.collections.TileDataList;
import com.teltatra.engine.GameplayScene;

public class ReplayTileTest {

	@Before
	public void setUp() {
		// Bootstrap.initAll's calls for the queue's lists; a battle starts at frame 0.
		CommandList.initEmpty();
		TileDataList.initEmpty();
		GameplayScene.frameCount = 0;
	}

	@Test
	public void eachRecordedBattleCommandIsRebuiltFromItsTileOnReplay() {
		BuildingQueue replay = BuildingQueue.createQueue();

		// A deploy is recorded only when made instant; its tick is never 0, and the replayed copy
		// is instant.
		AgentSpawnCommand deploy = AgentSpawnCommand.create(12, 3, 40, 41, false, null);
		// With the fifth argument false the deploy is not pending, and its tile is recorded at
		// progress 1 although the frame count is 0.
		assertFalse(deploy.isPending());
		TileData tile = deploy.getTile();
		assertEquals(1, tile.progress);
		AgentSpawnCommand deployAgain = (AgentSpawnCommand) replay.createAction(tile.kind, tile);
		assertEquals(12, deployAgain.unitId);
		assertEquals(3, deployAgain.flags);
		assertEquals(40, deployAgain.tileX);
		assertEquals(41, deployAgain.tileY);
		assertTrue(deployAgain.isPending());

		GameplayScene.frameCount = 17;
		tile = PotionSpawnCommand.create(5, 10, 11).getTile();
		// The potion is recorded at the current frame, 17.
		assertEquals(17, tile.progress);
		PotionSpawnCommand potion = (PotionSpawnCommand) replay.createAction(tile.kind, tile);
		assertEquals(5, potion.potionId);
		assertEquals(10, potion.tileX);
		assertEquals(11, potion.tileY);

		tile = PlaceEmbassyTokenCommand.create(20, 21).getTile();
		PlaceEmbassyTokenCommand token = (PlaceEmbassyTokenCommand) replay.createAction(tile.kind, tile);
		assertEquals(20, token.tileX);
		assertEquals(21, token.tileY);

		tile = BattleOverCommand.create().getTile();
		assertTrue(replay.createAction(tile.kind, tile) instanceof BattleOverCommand);

		// Changing only the kind to 3 makes createAction return null, whatever the other fields
		// hold.
		tile.kind = 3;
		assertNull(replay.createAction(tile.kind, tile));
	}
}

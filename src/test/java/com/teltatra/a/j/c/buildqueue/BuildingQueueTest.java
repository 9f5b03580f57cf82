/*
 * Tests the BuildingQueue singleton, which records battle commands as TileData entries and replays
 * them from a loaded battle event log. setUp resets the shared list arrays and static singletons.
 * It then wires a HudScreen whose controller is a BattleScene in phase 4, so that a
 * BattleOverCommand can move it to phase 6. One test dispatches and records a command, one loads a
 * four-event log and rebuilds each event as a command, and one checks the pending commits when
 * ClientState is replaced. tearDown clears the singletons the tests set.
 */
package com.teltatra.a.j.c.buildqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.battle.unit.command.BaseCommand;
import com.teltatra.battle.unit.command.BattleOverCommand;
import com.teltatra.collections.CommandBaseList;
import com.teltatra.collections.CommandList;
import com.teltatra.collections.StringList;
import com.teltatra.collections.TileDataList;
import com.teltatra.collections.StringStack;
import com.teltatra.engine.GameScene;
import com.teltatra.engine.GameplayScene;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoBattleEventLog;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.tlv.commands.router.CommandRouter;
import com.teltatra.ui.hud.HudScreen;

public class BuildingQueueTest {

	private BattleScene battle;

	@Before
	public void setUp() {
		// Bootstrap.initAll sets up the shared empty arrays of the lists the queue uses.
		StringStack.initEmptyArray();
		CommandList.initEmpty();
		CommandBaseList.initEmpty();
		StringList.initEmptyArray();
		TileDataList.initEmpty();
		CommandRouter.instance = null;
		GameplayScene.resetStatics();
		// Only the battle controller of the HUD is needed: BattleOver ends the battle through it.
		HudScreen hud = new HudScreen();
		hud.register();
		battle = BattleScene.create(hud);
		hud.controller = battle;
		battle.setPhase(4, false);
	}

	@After
	public void tearDown() {
		GameScene.instance = null;
		CommandRouter.instance = null;
		UserInfoCommit.instance = null;
		ClientState.instance = null;
	}

	@Test
	public void aDispatchedBattleCommandRunsAndIsRecordedAtItsFrame() {
		BuildingQueue queue = BuildingQueue.getInstance();
		// The frame count at dispatch becomes the recorded tile's progress, as the check on 40
		// shows.
		GameplayScene.frameCount = 40;
		queue.dispatch(BattleOverCommand.create());

		assertEquals(6, battle.getPhase());
		TileData tile = queue.getFirstTile();
		// Kind 5 is what BattleOverCommand records; it matches eventId 5 in the next test's log.
		assertEquals(5, tile.kind);
		assertEquals(40, tile.progress);
	}

	@Test
	public void aLoadedLogReplaysEachEventAsTheCommandThatRecordedIt() {
		HugoBattleEventLog log = HugoBattleEventLog.create();
		// Each index across these parallel arrays is one event. eventId becomes the tile kind,
		// param1 and param2 its x and y, xPosition and yPosition its width and height, and
		// timestep its progress.
		log.eventId = new int[] { 4, 7, 6, 5 };
		log.param1 = new int[] { 11, 3, -1, -1 };
		log.param2 = new int[] { 2, -1, -1, -1 };
		log.timestep = new int[] { 100, 100, 130, 161 };
		log.xPosition = new int[] { 5, 6, 7, 0 };
		log.yPosition = new int[] { 8, 9, 10, 0 };
		BuildingQueue queue = BuildingQueue.getInstance();
		queue.loadBuffer(log);

		assertTrue(queue.isLoading());
		// The first tile's progress is the first event's timestep, 100.
		assertEquals(100, queue.getFirstTile().progress);
		for (int i = 0; i < 4; i++) {
			TileData loaded = queue.buildings.get(i);
			// Rebuilding a command from each loaded tile and reading its tile back must give the
			// same five fields for kinds 4, 7, 6 and 5.
			BaseCommand replayed = queue.createAction(loaded.kind, loaded);
			TileData again = replayed.getTile();
			assertEquals(log.eventId[i], again.kind);
			assertEquals(log.param1[i], again.x);
			assertEquals(log.param2[i], again.y);
			assertEquals(log.xPosition[i], again.width);
			assertEquals(log.yPosition[i], again.height);
		}
		// Kind 3 maps to no command, so createAction yields null.
		assertNull(queue.createAction(3, queue.getFirstTile()));

		// Replaying the last event ends the battle without recording it again.
		TileData last = queue.buildings.get(3);
		queue.enqueue(last);
		queue.removeTile(last);
		assertEquals(6, battle.getPhase());
		// Four loaded tiles less the removed one leaves 3, so running the event added no new tile.
		assertEquals(3, queue.buildings.getSize());
	}

	@Test
	public void aUserInfoCommitOfAReplacedUserInfoLeavesTheNextKeysANewQueuedCommit() {
		// The user info is replaced (a new sign-in) between the commit's queueing and its run.
		ClientState.instance = ClientState.createDefault();
		UserInfoCommit dropped = UserInfoCommit.forKey("Hugo_MusicVolume");
		ClientState.instance = ClientState.createDefault();
		// The commit queued under the first ClientState now runs under the second.
		BuildingQueue.getInstance().flushPending();

		// The later key must get a fresh commit object, and that commit is the only entry in
		// pending.
		UserInfoCommit next = UserInfoCommit.forKey("Hugo_SoundVolume");
		assertNotSame(dropped, next);
		assertEquals(1, BuildingQueue.getInstance().pending.getSize());
	}
}

/*
 * Records battle actions as TileData rows, writes them into a HugoBattleEventLog for sending, and
 * reads rows back from a log to replay them. getQueue lazily creates the shared router, whose
 * dispatch appends the tile of each pending TileHolder before passing the command on. sendBuffer
 * copies buildings and snapshots into the log's parallel arrays; loadBuffer fills buildings back
 * from those arrays. enqueue and buildRequirements turn each row into a command through
 * createAction. The constructor leaves buildings and snapshots null, so initQueue, which
 * createQueue calls, must run before any list method.
 */
package com.teltatra.a.j.c.buildqueue;

import com.teltatra.engine.GameplayScene;
import com.teltatra.collections.CList;
import com.teltatra.collections.TileDataList;
import com.teltatra.core.tasks.Task;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.commands.CommandRegistry;
import com.teltatra.tlv.commands.router.CommandRouter;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ai.behavior.GroupSnapshot;
import com.teltatra.battle.unit.command.AgentSpawnCommand;
import com.teltatra.battle.unit.command.BaseCommand;
import com.teltatra.battle.unit.command.BaseCommandDescriptor;
import com.teltatra.battle.unit.command.BattleOverCommand;
import com.teltatra.battle.unit.command.PlaceEmbassyTokenCommand;
import com.teltatra.battle.unit.command.PotionSpawnCommand;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.hugo.HugoBattleEventLog;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;

public class BuildingQueue extends CommandRegistry {
  public boolean loading;
  public TileDataList buildings;
  public HugoBattleEventLog buffer;
  public CList snapshots;
  public int firstProgress;
  public int lastProgress;

  /**
   * Lazily sets the shared router instance, then returns CommandRouter.getInstance cast to
   * BuildingQueue. The cast throws ClassCastException unless that instance is a BuildingQueue, so
   * nothing may set it to a plain CommandRegistry first.
   */
  public static BuildingQueue getQueue() {
    if (instance == null) {
      instance = BuildingQueue.createQueue();
    }
    return (BuildingQueue) CommandRouter.getInstance();
  }

  public static BuildingQueue getInstance() {
    return getQueue();
  }

  public static BuildingQueue get() {
    return getQueue();
  }

  /**
   * Only scalar state and the log are set here; buildings and snapshots are created by initQueue.
   */
  public BuildingQueue() {
    loading = false;
    firstProgress = 0;
    lastProgress = 0;
    buffer = HugoBattleEventLog.create();
  }

  public static BuildingQueue createQueue() {
    return new BuildingQueue().initQueue();
  }

  /**
   * Maps a row's kind to a battle command. Kind 4 uses x, y, width and height; kind 7 uses x,
   * width and height; kind 6 uses width and height; kind 5 takes no fields. Any other kind returns
   * null, which enqueue skips and buildRequirements ignores.
   */
  public final BaseCommand createAction(int kind, TileData tile) {
    BaseCommand action = null;
    switch (kind) {
      case 4:
        action = AgentSpawnCommand.create(tile.x, tile.y, tile.width, tile.height, true, null);
        break;
      case 7:
        action = PotionSpawnCommand.create(tile.x, tile.width, tile.height);
        break;
      case 6:
        action = PlaceEmbassyTokenCommand.create(tile.width, tile.height);
        break;
      case 5:
        action = BattleOverCommand.create();
        break;
    }
    return action;
  }

  @Override
  public Object dispatch(CommandBase command) {
    // A tile is recorded only when the command is a TileHolder that reports pending, and it is
    // added before the superclass handles the command.
    if (command instanceof TileHolder) {
      TileHolder holder = (TileHolder) command;
      if (holder.isPending()) {
        buildings.add(holder.getTile());
      }
    }
    return super.dispatch(command);
  }

  /**
   * Runs the commands enqueued since the last frame.
   */
  public final void update() {
    flushPending();
  }

  public final Object handleCommand(CommandBase command) {
    return dispatch(command);
  }

  public final void removeTile(TileData tile) {
    buildings.remove(tile);
  }

  /**
   * Sets loading, which stays true until finishLoading is called. Both lists are cleared, but only
   * buildings is refilled, so snapshots stays empty after a load. Row count comes from
   * eventId.length, so every other array must be at least that long.
   */
  public final void loadBuffer(HugoBattleEventLog buffer) {
    loading = true;
    buildings.clear();
    snapshots.clear();
    int size = buffer.eventId.length;
    for (int pass = 0; pass < size; pass++) {
      TileData tile = TileData.create();
      tile.kind = buffer.eventId[pass];
      tile.x = buffer.param1[pass];
      tile.y = buffer.param2[pass];
      // timestep goes to progress, xPosition to width and yPosition to height, the reverse of the
      // mapping sendBuffer uses.
      tile.progress = buffer.timestep[pass];
      tile.width = buffer.xPosition[pass];
      tile.height = buffer.yPosition[pass];
      buildings.add(tile);
      // With one row, firstProgress and lastProgress both come from that row. With an empty log,
      // neither is assigned and both keep their previous values.
      if (pass == 0) {
        firstProgress = tile.progress;
      }
      if (pass == (size - 1)) {
        lastProgress = tile.progress;
      }
    }
  }

  // Rebuilds the action recorded for the tile and runs it.
  public final void enqueue(TileData tile) {
    BaseCommand action = createAction(tile.kind, tile);
    // A null from createAction means an unknown kind, and that row does nothing.
    if (action != null) {
      action.run();
    }
  }

  /**
   * Every call allocates new arrays sized to the current lists, so the shared log object holds
   * only this send's rows. attackBonus takes the HUD's speedMultiplier. The Task returned is
   * whatever the shared task queue gives for the submitted log.
   */
  public final Task sendBuffer(int targetUserId) {
    int size = buildings.getSize();
    buffer.eventId = new int[size];
    buffer.param1 = new int[size];
    buffer.param2 = new int[size];
    buffer.timestep = new int[size];
    buffer.xPosition = new int[size];
    buffer.yPosition = new int[size];
    buffer.targetUserId = targetUserId;
    buffer.attackBonus = HudScreen.getInstance().getState().speedMultiplier;
    buffer.gameVersion = 23;
    int snapshotSize = snapshots.getSize();
    buffer.startStaticUnitId = new int[snapshotSize];
    buffer.startXPosition = new int[snapshotSize];
    buffer.startYPosition = new int[snapshotSize];
    buffer.startParam = new int[snapshotSize];
    buffer.startParam2 = new int[snapshotSize];
    for (int pass = 0; pass < size; pass++) {
      buffer.eventId[pass] = buildings.get(pass).kind;
      buffer.param1[pass] = buildings.get(pass).x;
      buffer.param2[pass] = buildings.get(pass).y;
      buffer.timestep[pass] = buildings.get(pass).progress;
      buffer.xPosition[pass] = buildings.get(pass).width;
      buffer.yPosition[pass] = buildings.get(pass).height;
    }
    // Snapshot fields map in order: type to startStaticUnitId, x and y to the start positions,
    // amount to startParam and active to startParam2.
    for (int pass = 0; pass < snapshotSize; pass++) {
      buffer.startStaticUnitId[pass] = snapshots.get(pass).type;
      buffer.startXPosition[pass] = snapshots.get(pass).x;
      buffer.startYPosition[pass] = snapshots.get(pass).y;
      buffer.startParam[pass] = snapshots.get(pass).amount;
      buffer.startParam2[pass] = snapshots.get(pass).active;
    }
    return GameScreen.taskQueue.submit(buffer);
  }

  /**
   * amount stays 0 when the cast gives null, or when the class has neither profit resources nor
   * requirements with at least one slot.
   */
  public final void addSnapshot(StaticUnit object) {
    Snapshot snapshot = Snapshot.create();
    snapshot.type = object.parent.id;
    snapshot.x = object.x;
    snapshot.y = object.y;
    snapshot.amount = 0;
    StaticUnitClass unitClass = NativeCast.cast(StaticUnitClass.class, object.parent);
    if (unitClass != null) {
      if ((unitClass.productionProfitResources != null
          && unitClass.productionProfitResources.length > 0)) {
        // Truncates the production timer; for example, a timer of 42.9 is stored as 42.
        snapshot.amount = (int)object.timer;
      }
      else if ((unitClass.hasRequirements()
          && object.slots.getSize() > 0)) {
        snapshot.amount = object.slots.getAt(0).getAmount();
      }
      // active is 1 while upgradeTimeInSeconds + cooldownStart - time >= 0. For example, 30 + 100 at time 120
      // leaves 10, giving 1; at time 131 it leaves -1, giving 0. If the cast gives null, active
      // keeps Java's default 0.
      double time = TimeOffset.instance.getTime();
      double cooldown = ((unitClass.upgradeTimeInSeconds + object.cooldownStart) - time);
      snapshot.active = (cooldown >= 0.0d) ? 1 : 0;
    }
    snapshots.add(snapshot);
  }

  /**
   * Counts the units and perks that the recorded spawn actions use. It builds a command for each
   * row only to read its ids and never runs it.
   */
  public final GroupSnapshot buildRequirements() {
    GroupSnapshot result = GroupSnapshot.create();
    Unit unit = null;
    for (int pass = 0; pass < buildings.getSize(); pass++) {
      BaseCommand action = createAction(buildings.get(pass).kind, buildings.get(pass));
      if (action instanceof AgentSpawnCommand) {
        AgentSpawnCommand agent_spawn = (AgentSpawnCommand) action;
        // A lookup happens only when the unit id changes from the previous spawn. For example, ids
        // A, A, B, A cause three lookups, and every spawn still adds 1.
        if (((unit == null)
            || (unit.id != agent_spawn.unitId))) {
          unit = (Unit)PersistentDataScreen.getInstance().getSaveState().getUnit(agent_spawn.unitId);
        }
        result.unitSlots.add(unit, 1);
      }
      else if (action instanceof PotionSpawnCommand) {
        PotionSpawnCommand potion_spawn = (PotionSpawnCommand) action;
        ResourceRecord resource_id = PersistentDataScreen.getInstance().getSaveState().getPerk(potion_spawn.potionId);
        // Each potion spawn adds 1 to the slot of the perk looked up by potionId.
        result.upgradeSlots.add(resource_id, 1);
      }
    }
    return result;
  }

  public final BuildingQueue initQueue() {
    // CommandRegistry.init registers the building command handlers; the battle descriptor is added
    // after them.
    super.init();
    addHandler(BaseCommandDescriptor.create(), null);
    buildings = TileDataList.createWithCapacity(256);
    snapshots = CList.create(256);
    return this;
  }

  public final boolean isLoading() {
    return loading;
  }

  public final void finishLoading() {
    loading = false;
  }

  public final int getFirstProgress() {
    return firstProgress;
  }

  public final float getProgressSpan() {
    // Rounds the scaled tick span up. For example, first 100, last 161 and a tickInterval of 0.5
    // give 61 × 0.5 = 30.5, which becomes 31.
    return MathUtil.ceilFloat((lastProgress - firstProgress) * GameplayScene.tickInterval);
  }

  public final void clearAll() {
    buildings.clear();
    snapshots.clear();
  }

  public final TileData getFirstTile() {
    // Returns null for an empty list instead of calling get(0).
    return (buildings.getSize() == 0) ? null : buildings.get(0);
  }
}

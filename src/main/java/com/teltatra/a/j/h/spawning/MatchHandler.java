/*
 * Carries a found match through to loading the attack target. onMatchFound picks which value to
 * pass to UserInfoLoader.load and passes itself as the listener. onLayoutReady, onError and
 * onMatchFailed are the listener callbacks that handle the outcome. onLayoutReady rejects shielded
 * or recently active targets, then queues a TargetLoadState action and charges the attack cost.
 * For match type 1 with attackType 0, it also records troop usage into BattleScene.cachedLog. The
 * matchType and revengeId fields, set by init, steer every branch.
 */
package com.teltatra.a.j.h.spawning;

import com.teltatra.engine.ClientAction;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.scene.Registry;
import com.teltatra.game.client.world.scene.request.match.opponent.LayoutListener;
import com.teltatra.game.client.world.scene.request.match.opponent.MatchListener;
import com.teltatra.game.client.world.scene.request.match.opponent.UserInfoLoader;
import com.teltatra.game.client.world.scene.request.match.opponent.VillageSnapshot;
import com.teltatra.loading.GameLoadingScreen;
import com.teltatra.loading.TargetLoadState;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.core.tasks.Task;
import com.teltatra.unit.Unit;
import com.teltatra.soap.RecordLoader;
import com.teltatra.hugo.HugoBattleLog;
import com.teltatra.hugo.BattleUsage;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MatchHandler
  implements LayoutListener, MatchListener
{
  public int matchType;
  public int revengeId;

  public static MatchHandler create(int matchType, int revengeId)
  {
    return new MatchHandler().init(matchType, revengeId);
  }

  @Override
  public void onMatchFound(ClientState clientState)
  {
    // The first matching case wins. fastMode uses the global ClientState flags, then a set
    // baseLevel (not -1), then a non-zero bonusLevel, and only then the passed clientState.
    if (PlayerOptions.getInstance().fastMode)
      UserInfoLoader.create().load(ClientState.getInstance().flags, this, 0);
    else if (PlayerOptions.getInstance().baseLevel != -1)
      UserInfoLoader.create().load(PlayerOptions.getInstance().baseLevel, this, 0);
    else if (PlayerOptions.getInstance().bonusLevel != 0)
      UserInfoLoader.create().load(PlayerOptions.getInstance().bonusLevel, this, 0);
    else if (clientState != null)
      UserInfoLoader.create().load(clientState.flags, this, 0);
    else
    {
      // With no option set and no clientState there is nothing to load, so the loading indicator
      // is hidden and a message is shown instead.
      GameScreen.getInstance().hud.hideLoading();
      GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(1981158021), StringTableAccess.lookupString(-863229942));
    }
  }

  @Override
  public void onError(Task task)
  {
    GameScreen.getInstance().hud.hideLoading();
    // Any load error ends the loading state and shows a dialog whose three texts come from the
    // string table.
    GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-383018363), StringTableAccess.lookupString(-1260909864), null, null, null, true, 0, false, null);
  }

  public final MatchHandler init(int matchType, int revengeId)
  {
    this.matchType = matchType;
    this.revengeId = revengeId;
    // Logs the start of the match with the readable name that GameLoadingScreen.typeName gives the
    // type.
    PlayerOptions.log(StringUtils.concat("Starting match:", GameLoadingScreen.typeName(matchType)));
    return this;
  }

  @Override
  public void onLayoutReady(VillageSnapshot snapshot)
  {
    // A target is accepted when it is neither shielded nor recently active, or always when
    // allowInvite is set. The snapshot must be non-null unless allowInvite is set, because
    // isShielded reads snapshot.userInfo first.
    if ((!isShielded(snapshot) && !isRecentlyActive(snapshot)) || (PlayerOptions.getInstance().allowInvite))
    {
      // A revenge record is queued as a task only for a set revengeId, without allowInvite, and
      // for match types other than 3 and 4.
      if ((this.revengeId != -1) && (!PlayerOptions.getInstance().allowInvite) && (this.matchType != 3) && (this.matchType != 4))
      {
        RecordLoader record = HugoBattleLog.typeDescriptor(this.revengeId);
        record.appendTag("Hugo_BL_IsRevenge", "True");
        GameScreen.taskQueue.enqueue(GameScreen.taskQueue.createTask(record));
      }
      // Chooses the faction for the target load. Type 3 uses the faction in the snapshot's user
      // info, type 2 uses the player's faction, and others flip the player's faction with XOR 1,
      // so 0 becomes 1 and 1 becomes 0.
      if (this.matchType == 3)
        GameScreen.getInstance().runAction(ClientAction.of(TargetLoadState.create(snapshot.userInfo.faction, snapshot, this.matchType)));
      else if (this.matchType == 2)
        GameScreen.getInstance().runAction(ClientAction.of(TargetLoadState.create(ClientState.getInstance().faction, snapshot, this.matchType)));
      else
        GameScreen.getInstance().runAction(ClientAction.of(TargetLoadState.create(ClientState.getInstance().faction ^ 1, snapshot, this.matchType)));
      // The attack cost, taken from GameScreen.pendingCount, is charged only for type 1, or for
      // type 0 with a snapshot.
      if ((this.matchType == 1) || ((this.matchType == 0) && (snapshot != null)))
      {
        int cost = GameScreen.getInstance().pendingCount;
        // With a non-zero attackType the cost comes straight off primaryGrind; otherwise
        // spendResource charges resource 1.
        if (HudScreen.getInstance().getState().attackType != 0)
          ClientState.getInstance().primaryGrind -= cost;
        else
          GameScreen.getInstance().hud.spendResource(1, cost, true, null, true);
      }
      // For type 1 with attackType 0, a fresh BattleUsage becomes BattleScene.cachedLog and is
      // filled with usage counted from the queued troops.
      if ((this.matchType == 1) && (HudScreen.getInstance().getState().attackType == 0))
      {
        GameScreen.getInstance().hud.hideLoading();
        BattleUsage usage = BattleUsage.create();
        BattleScene.cachedLog = usage;
        RouteSpriteList queuedTroops = HudScreen.getInstance().getState().queuedTroops.getEntries(-1);
        IntArrayList troopUsage = IntArrayList.create();
        Registry unitTypes = PersistentDataScreen.getInstance().getSaveState();
        // Stores pairs of (capacity, -queued count) for every troop type that was queued
        for (int i = 0; i < unitTypes.getObjectCount(); i++)
        {
          Unit unitType = (Unit)unitTypes.getObjectAt(i);
          int count = 0;
          for (int j = 0; j < queuedTroops.getSize(); j++)
          {
            // Counts queued entries whose parent unit has the same id. A type with capacity 2
            // queued three times adds 2 and then -3.
            Unit queuedUnit = (Unit)queuedTroops.get(j).parent;
            if (unitType.id == queuedUnit.id)
              count++;
          }
          if (count > 0)
          {
            troopUsage.add(unitType.capacity);
            troopUsage.add(-count);
          }
        }
        // The flat list becomes the stored array, for example [2, -3, 5, -1] for two queued types.
        usage.troopUsage = troopUsage.toArray();
        usage.clientVersion = 23;
        // The queue is released only after it has been counted, so the counts reflect what was
        // queued.
        HudScreen.getInstance().getState().releaseQueue(-1, -1);
      }
    }
    else
    {
      GameScreen.getInstance().hud.hideLoading();
      String title;
      String message;
      // Recent activity is checked first, so a target that is both shielded and recently active
      // gets the recent-activity text.
      if (isRecentlyActive(snapshot))
      {
        title = StringTableAccess.lookupString(-963533406);
        message = StringTableAccess.lookupString(-566002695);
      }
      else
      {
        title = StringTableAccess.lookupString(1981158021);
        message = StringTableAccess.lookupString(991495632);
      }
      GameScreen.getInstance().hud.showMessage(title, message);
    }
  }

  @Override
  public void onMatchFailed(Task task)
  {
    GameScreen.getInstance().hud.hideLoading();
  }

  public final boolean isShielded(VillageSnapshot snapshot)
  {
    // Shielded means the shield expiry is at or after the current offset time. Match types 2, 3, 4
    // and 7 never count as shielded.
    return (snapshot.userInfo.getShieldExpiry() >= TimeOffset.instance.getTime()) && (this.matchType != 2) && (this.matchType != 3) && (this.matchType != 4) && (this.matchType != 7);
  }

  public final boolean isRecentlyActive(VillageSnapshot snapshot)
  {
    // Recently active means lastActiveTime is within layout.vitality of now. With now 1000 and
    // vitality 300, any time from 700 on counts. Types 2, 3, 4 and 7, fastMode and a set baseLevel
    // all make this false.
    return (snapshot.userInfo.lastActiveTime >= TimeOffset.instance.getTime() - GameScreen.getInstance().layout.vitality) && (this.matchType != 2) && (this.matchType != 3) && (this.matchType != 4) && (this.matchType != 7) && (!PlayerOptions.getInstance().fastMode) && (PlayerOptions.getInstance().baseLevel == -1);
  }
}

/*
 * Runs an embassy building during a battle: it queues unit ids, spawns them one at a time, and
 * keeps reinforcement records in step as those units die. initView, called from initAt and
 * restore, fills unitQueue from the opponent's stored mercs. It then calls loadStoredMercs, which
 * fills mercQueue from PlayerOptions or from a donation query answered in accept. onAdvance spawns
 * from the queues every 0.2 seconds and checks the combatants reported through handle, deleting
 * the matching record once one reaches zero health.
 */
package com.teltatra.unit;

import com.teltatra.cache.PageCache;
import com.teltatra.engine.ScriptEventContext;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.collections.CombatantList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.HugoAllianceDonationsList;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.DoubleCellVisitor;
import com.teltatra.core.tasks.DoubleCellMessage;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.analytics.game.events.BattleEvents;
import com.teltatra.analytics.game.events.EmbassyEvents;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.ui.binding.StorageBinding;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.ui.panel.EmbassyPanel;
import com.teltatra.cache.Bundle;
import com.teltatra.game.client.combat.replay.ReplayEvent;
import com.teltatra.game.client.combat.replay.ReplayEventHandler;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.app.util.AhCacheLoader;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.hugo.ModifyEnemyEmbassyCommand;
import com.teltatra.hugo.UserInfoCommit;

public class EmbassyScreen extends Walker implements ReplayEventHandler, DoubleCellVisitor {


  /**
   * When PlayerOptions.extraIds is set, it replaces the server query entirely. Otherwise the user
   * id comes from the opponent's flags during an attack, or from the local client's flags when not
   * attacking. A user id of -1, as in an attack with no opponent, means no query is sent.
   */
  public final void loadStoredMercs() {
    int userId = -1;
    if (PlayerOptions.getInstance().extraIds != null) {
      for (int i = 0; i < PlayerOptions.getInstance().extraIds.length; i++) {
        mercQueue.add(PlayerOptions.getInstance().extraIds[i]);
      }
    } else {
      BattleScene state = HudScreen.getInstance().getState();
      if (state.attackType != 0) {
        if (state.opponent != null) {
          userId = state.opponent.userInfo.flags;
        }
      } else {
        userId = ClientState.getInstance().flags;
      }
      if (userId != -1) {
        // The results arrive later through accept, with this screen bound as the visitor.
        GameScreen.taskQueue.enqueueTask(HugoAllianceDonations.query(1, 0, 0).whereSentTo(3, userId).execute(GameScreen.taskQueue).bindDouble(this, null));
      }
    }
  }

  @Override
  public void accept(DoubleCellMessage msg) {
    // Only a finished deferred result is used; anything else leaves activeMercs and mercQueue
    // unchanged.
    if (msg.isDeferredAndFinished()) {
      activeMercs = msg.cursor;

      if (HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null) {
        ScriptEventContext output = HudScreen.getInstance().getMenu().eventContext;

        if (output != null) {
          // Storage figures are copied only when the event context has an entry for building
          // definition 7.
          if (output.hasEntry(PersistentDataScreen.getInstance().getSaveState().getBuildingDefinition(7).id)) {
            embassyData.setMaxStorage(output.getEntryEnd(701699));
            embassyData.setCurrentStorage(output.getEntryValue(701699));
          }
          // Each returned record's unit id is queued for spawning, but only when a menu event
          // context exists.
          for (int i = 0; i < msg.cursor.getSize(); i++) {
            Unit unit =  (Unit) PersistentDataScreen.getInstance().getSaveState().getDefinition(msg.cursor.get(i).unitId);
            mercQueue.add(msg.cursor.get(i).unitId);
          }
        }
      }
    }
  }

  public final EmbassyScreen start() {
    resetWalker();
    return this;
  }

  @Override
  public void readField(ValueReader reader, short field) {
    super.readField(reader, field);
  }

  public static EmbassyScreen createAt(EmbassySlot slot, WorldModel world, int flags) {

    return new EmbassyScreen().initAt(slot, world, flags);
  }

  public final EmbassyScreen initAt(EmbassySlot slot, WorldModel world, int flags) {
    super.init(slot, world, flags);

    initView();

    return this;
  }

  @Override
  public void restore(WorldPersistor in) {
    super.restore(in);
    initView();
  }

  @Override
  public void onStart() {
    super.onStart();

    BattleEvents.trackEvent(-2147483633);
  }

  @Override
  public Bundle getBundle(int index) {
    return EmbassyMercAdapter.wrap((Unit)PersistentDataScreen.getInstance().getSaveState().getDefinition(index));
  }

  @Override
  public void putBundle(Bundle bundle) {
    EmbassyMercAdapter mercAdapter = (EmbassyMercAdapter)bundle;

    // Appends the merc id by copying into an array one longer. For example, stored {5, 8} plus id
    // 12 becomes {5, 8, 12}, and a null array becomes {12}.
    int amountToAllocate = ClientState.getInstance().embassyStoredMercs != null ? ClientState.getInstance().embassyStoredMercs.length : 0;
    int tempArray[] = new int[amountToAllocate + 1];
    for(int i = 0; i < amountToAllocate ; i++){
      tempArray[i] = ClientState.getInstance().embassyStoredMercs[i];
    }
    tempArray[tempArray.length - 1] = mercAdapter.getMercId();
    ClientState.getInstance().embassyStoredMercs = tempArray;

    UserInfoCommit.forKey("Hugo_Embassy_StoredMercs");

    EmbassyEvents.trackIfActive(Integer.MIN_VALUE, mercAdapter.getMercId());
  }

  public final void initView() {
    overlayView = ReplayEvent.create(this, x + (int)getScaleX(), y + (int)getScaleY());

    EmbassySlot slot = (EmbassySlot)parent;

    embassyData = AhCacheLoader.getAhCached("EmbassyData");
    // Opponent mercs are queued only when the building queue is not loading and the scene is an
    // attack on an opponent who has a stored list.
    if (!BuildingQueue.getInstance().isLoading()) {
      BattleScene level = HudScreen.getInstance().getState();
      if (level.opponent != null && level.attackType != 0 && level.opponent.userInfo.embassyStoredMercs != null) {
        for (int i = 0; i < level.opponent.userInfo.embassyStoredMercs.length; i++) {
          unitQueue.add(level.opponent.userInfo.embassyStoredMercs[i]);
        }
      }
    }
    loadStoredMercs();
  }

  public final EmbassyPanel getTile() {
    return (EmbassyPanel)cell;
  }


  @Override
  public void onAdvance(WorldModel level, float dt) {
    super.onAdvance(level, dt);

    final BattleScene state = HudScreen.getInstance().getState();

    if (state.attackType != 0) {
      // Spawning needs something queued and an attacker near the building; once busy is set, the
      // nearness check no longer gates spawning.
      if ((mercQueue.getSize() > 0 || unitQueue.getSize() > 0) && (busy || isOccupied())) {
        if (!busy) {
          HudScreen.getInstance().getMenu().soundSystem.play(-1311541313, 15);
        }
        busy = true;
        spawnTimer -= dt;
        if (spawnTimer <= 0.0f) {
          // mercQueue has priority, and both queues are taken from their ends at one unit per 0.2
          // seconds, so unitQueue starts only once mercQueue is empty.
          if (mercQueue.getSize() > 0) {
            int unitId = mercQueue.get(mercQueue.getSize() - 1);

            overlayView.emitAtTick(PersistentDataScreen.getInstance().getSaveState().getDefinition(unitId), UnitFlags.defenderFlag);

            spawnTimer = 0.2f;

            mercQueue.removeAt(mercQueue.getSize() - 1);
          } else if (unitQueue.getSize() > 0) {
            int unitId = unitQueue.get(unitQueue.getSize() - 1);
            Unit unit =  (Unit) PersistentDataScreen.getInstance().getSaveState().getDefinition(unitId);

            int extraTime = 0;
            int capacity = -42;

            // unit.capacity selects the two extra values passed to emitEvent; 9, 10 and 11 each
            // select their own values, and any other capacity passes 0 and 0.
            switch (unit.capacity) {
              case 9: extraTime = -42; capacity = 2; break;
              case 10: extraTime = 41; capacity = 2; break;
              case 11: extraTime = 2; break;
              default: extraTime = 0; capacity = 0; break;
            }

            overlayView.emitEvent(unit, UnitFlags.defenderFlag, extraTime, capacity);

            spawnTimer = 0.2f;

            unitQueue.removeAt(unitQueue.getSize() - 1);
          }
        }
      }

      // stored mercs distribution
      if (HudScreen.getInstance().getState().attackMode != 2) {
        for (int q = 0; q < pendingUnits.getSize(); q++) {
          Combatant combatant = pendingUnits.get(q);
          if (combatant.health <= 0) {
            // Removing the dead combatant from pendingUnits makes sure its record is deleted only
            // once, not again on later ticks.
            pendingUnits.remove(combatant);

            boolean isMine = false;

            // A combatant whose parent id matches a donation record belongs to the player. That
            // record is deleted on the server and dropped from activeMercs, and only the first
            // match is used.
            for (int w = 0; w < activeMercs.getSize(); w++) {
              if (combatant.parent.id == activeMercs.get(w).unitId) {
                // MINE
                HugoAllianceDonations.delete(GameScreen.taskQueue, activeMercs.get(w).recordId).start();
                activeMercs.remove(activeMercs.get(w));
                isMine = true;

                break;
              }
            }

            // Otherwise, a match in the opponent's stored mercs removes the single entry at index
            // w. For example, {4, 7, 4} losing index 0 becomes {7, 4}, so a duplicate id loses one
            // copy per death.
            if (!isMine && state.opponent != null && state.opponent.userInfo.embassyStoredMercs != null) {
              for (int w = 0; w < state.opponent.userInfo.embassyStoredMercs.length; w++) {
                if (combatant.parent.id == state.opponent.userInfo.embassyStoredMercs[w]) {
                  // REMOVE IT FIRST
                  int newArray[] = new int[state.opponent.userInfo.embassyStoredMercs.length - 1];
                  int point = 0;
                  for(int i = 0; i < state.opponent.userInfo.embassyStoredMercs.length; i++){
                    if (i != w) {
                      newArray[point] = state.opponent.userInfo.embassyStoredMercs[i];
                      point++;
                    }
                  }
                  state.opponent.userInfo.embassyStoredMercs = newArray;


                  ModifyEnemyEmbassyCommand request = ModifyEnemyEmbassyCommand.create();
                  request.enemyEmbassyUserId = state.opponent.userInfo.flags;
                  request.storedMercs = state.opponent.userInfo.embassyStoredMercs;
                  GameScreen.taskQueue.send(request);
                  break;
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void handle(Combatant attacker) {
    pendingUnits.add(attacker);
  }

  public final boolean isOccupied() {
    EmbassySlot slot = (EmbassySlot)parent;
    // Searches from the building's centre (x and y plus half the scale values) for an
    // attacker-flagged target in this slot.
    return HudScreen.getInstance().getMenu().findNearestTarget(x + ((int)getScaleX() >> 1), y + ((int)getScaleY() >> 1), slot.slot, UnitFlags.attackerFlag, 0, null, null) != null;
  }

  public boolean busy;
  /**
   * Seconds until the next spawn. It is reset to 0.2 after each spawn and starts at 0, so the
   * first spawn happens on the first busy tick.
   */
  public float spawnTimer;

  /**
   * Ids of donated mercs to spawn, filled from PlayerOptions or from the donation query.
   */
  public IntArrayList mercQueue;
  public IntArrayList unitQueue;

  public CombatantList pendingUnits;

  public ReplayEvent overlayView;

  public StorageBinding embassyData;
  /**
   * Donation records from the last query; each entry is removed when its unit dies.
   */
  public HugoAllianceDonationsList activeMercs;

  /**
   * The controller that queues the mercs being trained here.
   */
  public final PageCache getTrainingQueue() {
    return controller;
  }

  public EmbassyScreen() {
    busy = false;
    spawnTimer = 0.0f;

    mercQueue = IntArrayList.create();
    unitQueue = IntArrayList.create();
    pendingUnits = CombatantList.create();

    activeMercs = HugoAllianceDonationsList.create();
  }

  public int sentinel = -47863478;

  public static EmbassyScreen create() {
    return new EmbassyScreen().start();
  }

  @Override
  public void writeHeader(DataWriter out) {
    out.writeInt(1665744464);
    out.writeInt(countFields());
    writeFields(out);
  }

  /**
   * Writes no fields of its own, so the count and size below equal the base class's.
   */
  @Override
  public void writeFields(DataWriter out) {
    super.writeFields(out);

  }

  @Override
  public int countFields() {
    int total = super.countFields();

    return total;
  }

  @Override
  public int computeSize() {
    int size = super.computeSize();
    return size;
  }

}

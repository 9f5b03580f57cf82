/*
 * Ties a ReplayEventHandler to a tick window. The handler is kept in a holder that the constructor
 * creates. dispatch hands a combatant to the handler, and emitAtTick asks the HUD menu to queue a
 * spawn for this event using the stored window.
 */
package com.teltatra.game.client.combat.replay;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.ReplayEventHandlerHolder;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.SpriteStats;

public class ReplayEvent
{
  public int endTick;
  public ReplayEventHandlerHolder queue;
  public int startTick;

  public ReplayEvent()
  {
    // The holder exists before init stores the handler, so init must run, as create does, before
    // dispatch.
    this.queue = ReplayEventHandlerHolder.create(null);
  }

  public static ReplayEvent create(ReplayEventHandler handler, int startTick, int endTick)
  {
    return new ReplayEvent().init(handler, startTick, endTick);
  }

  public final ReplayEvent init(ReplayEventHandler handler, int startTick, int endTick)
  {
    this.queue.store(handler);
    this.startTick = startTick;
    this.endTick = endTick;
    return this;
  }

  public final void dispatch(Combatant combatant)
  {
    this.queue.get().handle(combatant);
  }

  public void emitEvent(SpriteStats stats, int tick, int startTick, int endTick)
  {
    // queueSpawn receives the window bounds first and the current tick last.
    HudScreen.getInstance().getMenu().queueSpawn(this, stats, startTick, endTick, tick);
  }

  public void emitAtTick(SpriteStats stats, int tick)
  {
    emitEvent(stats, tick, this.startTick, this.endTick);
  }
}

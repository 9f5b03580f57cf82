/*
 * Callback that a ReplayEvent invokes with one combatant when it is dispatched.
 */
package com.teltatra.game.client.combat.replay;

import com.teltatra.unit.Combatant;

public abstract interface ReplayEventHandler
{
  public abstract void handle(Combatant combatant);
}

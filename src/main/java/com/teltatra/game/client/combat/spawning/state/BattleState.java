/*
 * Snapshot of one battle at a timestep. compare checks that both states come from the same battle,
 * then delegates the unit comparison to ArmyState.
 */
package com.teltatra.game.client.combat.spawning.state;

import com.teltatra.a.j.u.report.Report;
import com.teltatra.a.j.u.report.ReportEntry;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BattleState extends StateComparator
{
  public int battleId;
  public int iteration;
  public int timestep;
  public ArmyState units;

  @Override
  public String getName()
  {
    // Joins battleId and iteration into the label that report entries use.
    return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("Battle replayId:", NumberFormat.format(this.battleId)), "( iteration:"), NumberFormat.format(this.iteration)), " )");
  }

  public final boolean compare(Report report, BattleState other)
  {
    boolean compared = false;
    // States from different battles are not compared at all: one entry names the other state and
    // false is returned.
    if (other.battleId != this.battleId)
      report.add(ReportEntry.create(this, 0, StringUtils.concat("BattleStates are from different battles - cannot compare against:", other.getName())));
    else
    {
      // A timestep mismatch is only reported; the armies are still compared and the result stays
      // true.
      compareInts(report, this.timestep, other.timestep, "Timesteps");
      this.units.compareArmies(report, other.units);
      compared = true;
    }
    return compared;
  }
}

/*
 * Compares the live agents and static units of two armies and records the differences in a Report.
 * Counts are checked first, then entries are compared pairwise by index.
 */
package com.teltatra.game.client.combat.spawning.state;

import com.teltatra.a.j.u.report.Report;
import com.teltatra.collections.AgentStateList;
import com.teltatra.collections.StaticUnitStateList;
import com.teltatra.rfnative.rflib.MathUtil;

public class ArmyState extends StateComparator
{
  public AgentStateList agents;
  public String name;
  public StaticUnitStateList staticUnits;

  @Override
  public String getName()
  {
    return this.name;
  }

  public final boolean compareArmies(Report report, ArmyState other)
  {
    boolean compared = false;
    // The static unit count is compared before the agent count, so its mismatch is added to the
    // report first.
    boolean staticUnitsMatch = !compareInts(report, this.staticUnits.getSize(), other.staticUnits.getSize(), "StaticUnits Alive");
    // Both counts are always reported; the single units are only compared when neither count differs
    if (!compareInts(report, this.agents.getSize(), other.agents.getSize(), "Agents Alive") && staticUnitsMatch)
    {
      // Pairs entries by position up to the shorter list; with equal counts this covers every
      // entry.
      for (int i = 0; i < MathUtil.minInt(this.staticUnits.getSize(), other.staticUnits.getSize()); i++)
        this.staticUnits.get(i).compareUnits(report, other.staticUnits.get(i));
      for (int i = 0; i < MathUtil.minInt(this.agents.getSize(), other.agents.getSize()); i++)
        this.agents.get(i).compareAgents(report, other.agents.get(i));
      // True only when both counts matched and the entries were compared.
      compared = true;
    }
    return compared;
  }
}

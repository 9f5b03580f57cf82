/*
 * State of one static unit, holding its order, name and health.
 */
package com.teltatra.game.client.combat.spawning.state.unit;

import com.teltatra.game.client.combat.spawning.state.StateComparator;
import com.teltatra.a.j.u.report.Report;
import com.teltatra.a.j.u.report.ReportEntry;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StaticUnitState extends StateComparator
{
  public int order;
  public String name;
  public int health;

  @Override
  public String getName()
  {
    return this.name;
  }

  public final void compareUnits(Report report, StaticUnitState other)
  {
    // An order mismatch adds one entry naming the other unit; otherwise only health is compared.
    if (other.order != this.order)
      report.add(ReportEntry.create(this, 0, StringUtils.concat("staticUnit in different order did not expect:", other.name)));
    else
      compareInts(report, this.health, other.health, "Health");
  }
}

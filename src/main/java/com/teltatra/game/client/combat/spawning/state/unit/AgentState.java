/*
 * State of one agent, compared field by field with its counterpart.
 */
package com.teltatra.game.client.combat.spawning.state.unit;

import com.teltatra.game.client.combat.spawning.state.StateComparator;
import com.teltatra.a.j.u.report.Report;
import com.teltatra.a.j.u.report.ReportEntry;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AgentState extends StateComparator
{
  public String name;
  public int timestepDied;
  public int health;
  public int order;
  public int x;
  public int y;

  @Override
  public String getName()
  {
    return name;
  }

  public final void compareAgents(Report report, AgentState other)
  {
    // An order mismatch adds one entry naming the other agent and skips the field checks.
    if (other.order != this.order)
      report.add(ReportEntry.create(this, 0, StringUtils.concat("Agent in different order did not expect:", other.name)));
    else
    {
      // The four fields are checked independently, so one pair can add up to four entries.
      compareInts(report, this.timestepDied, other.timestepDied, "timestepDied");
      compareInts(report, this.health, other.health, "Health");
      compareInts(report, this.x, other.x, "X pos");
      compareInts(report, this.y, other.y, "Y pos");
    }
  }
}

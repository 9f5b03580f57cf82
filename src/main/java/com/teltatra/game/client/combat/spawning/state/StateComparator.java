/*
 * Base for named state snapshots that report differences. Subclasses supply getName, which
 * getDisplayName returns for Named. compareInts adds a labelled entry to the Report for each
 * mismatch.
 */
package com.teltatra.game.client.combat.spawning.state;

import com.teltatra.a.j.u.report.Named;
import com.teltatra.a.j.u.report.Report;
import com.teltatra.a.j.u.report.ReportEntry;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class StateComparator
  implements Named
{
  public abstract String getName();

  // ReportEntry labels entries with the state's name.
  public String getDisplayName()
  {
    return getName();
  }

  // Reports a mismatch and returns true when the two values differ
  public final boolean compareInts(Report report, int value, int otherValue, String label)
  {
    boolean differs;
    if (value != otherValue)
    {
      // The message is the label, " differs:", this value, " vs " and then the other value, with
      // this state as the entry's source.
      report.add(ReportEntry.create(this, 0, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(label, " differs:"), NumberFormat.format(value)), " vs "), NumberFormat.format(otherValue))));
      differs = true;
    }
    else
    {
      differs = false;
    }
    return differs;
  }
}

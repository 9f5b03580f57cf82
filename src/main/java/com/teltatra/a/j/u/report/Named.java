/*
 * Supplies the name that ReportEntry.format places in quotes after the level label.
 */
package com.teltatra.a.j.u.report;

public interface Named
{
    public String getDisplayName();
}

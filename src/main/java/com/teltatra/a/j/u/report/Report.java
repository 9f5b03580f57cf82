/*
 * Collects report entries with a count per level and renders them two ways: toText gives each
 * entry's formatted line followed by a newline, and summary gives the error, warning and info
 * totals on one line. entries and counts are set by init, not by the constructor, so create must
 * be used.
 */
package com.teltatra.a.j.u.report;

import com.teltatra.collections.ArrayListB;
import com.teltatra.collections.CharBuilder;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Report
{
    public ArrayListB entries;
    /**
     * Three slots for levels 0 Error, 1 Warning and 2 Info; add throws on any other level before
     * the entry is stored.
     */
    public int[] counts;

    public static Report create()
    {
        return new Report().init();
    }

    public final Report init()
    {
        entries = ArrayListB.create();
        counts = new int[3];
        return this;
    }

    /**
     * An empty report yields an empty builder; otherwise the text ends with a newline after the
     * last entry.
     */
    public final CharBuilder toText()
    {
        CharBuilder txt = CharBuilder.create();
        for (int i = 0; i < entries.getSize(); i++)
        {
            txt.appendString(StringUtils.concat(entries.get(i).format(), "\n"));
        }
        return txt;
    }

    /**
     * Form: Errors:<n> Warnings:<n> Info:<n>, with no space after each colon.
     */
    public final String summary()
    {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("Errors:", NumberFormat.format(getCount(0))), " Warnings:"), NumberFormat.format(getCount(1))), " Info:"), NumberFormat.format(getCount(2)));
    }

    public final void add(ReportEntry entry)
    {
        counts[entry.level]++;
        entries.add(entry);
    }

    public final int getCount(int id)
    {
        return counts[id];
    }
}

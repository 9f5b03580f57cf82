/*
 * Report line made of a source, a level and a message, formatted as the level name, then the
 * source's display name in quotes, then the message.
 */
package com.teltatra.a.j.u.report;

import com.teltatra.rfnative.rflib.text.StringUtils;

public class ReportEntry
{
    public Named source;
    public String message;
    public int level;
    public static String[] levels;

    public static void initLevels()
    {
        levels = new String[]{"Error", "Warning", "Info"};
    }

    public static ReportEntry create(Named source, int level, String message)
    {
        return new ReportEntry().init(source, level, message);
    }

    /**
     * initLevels must have run and level must be 0 to 2; e.g. level 1 with display name Foo and
     * message bad renders as Warning: "Foo": bad.
     */
    public final String format()
    {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(levels[level], ": \""), source.getDisplayName()), "\": "), message);
    }

    public final ReportEntry init(final Named source, int level, String message)
    {
        this.level = level;
        this.source = source;
        this.message = message;
        return this;
    }
}

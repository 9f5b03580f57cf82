/*
 * Diagnostic record with a severity level, the step it concerns and a message; level indexes
 * levels, which initLevels fills with four names from 0 for Error to 3 for Debug, and which stays
 * null until then.
 */
package com.teltatra.a.j.u.graph;

public class Issue
{
    public int level;
    public String message;
    public Step source;
    public static String[] levels;

    public static void initLevels()
    {
        levels = new String[]{"Error", "Warning", "Info", "Debug"};
    }

    public static Issue create(int level, Step source, String message)
    {
        return new Issue().init(level, source, message);
    }

    public final Issue init(int level, Step source, String message)
    {
        this.level = level;
        this.message = message;
        this.source = source;
        return this;
    }
}

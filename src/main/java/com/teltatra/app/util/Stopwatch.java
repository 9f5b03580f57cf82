/*
 * Measures elapsed time from clock readings the caller passes in, with pause and resume, and saves
 * or restores its state as text. While running, elapsed is time minus startTime; pausing freezes
 * it at pauseTime minus startTime, and resuming moves startTime forward by the paused span so the
 * count carries on where it stopped. No clock is read here, so every call must pass times on the
 * same base.
 */
package com.teltatra.app.util;

import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.strings.NumberText;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Stopwatch {
    /**
     * Reading from which elapsed time counts; resume and shiftStart move it.
     */
    public double startTime;
    /**
     * Reading at which the watch was paused; it is 0 while running.
     */
    public double pauseTime;
    public boolean paused;

    public static Stopwatch startingAt(double time) {
        return new Stopwatch().restart(time);
    }

    public static String formatSeconds(double seconds) {
        return NumberText.toDecimal(seconds, 1.0);
    }

    /**
     * Writes paused, startTime and pauseTime joined by "/", the three-part form deserialize reads
     * back.
     */
    public final String serialize() {
        String text = StringUtil.boolToString(paused);
        text = StringUtils.concat(text, "/");
        text = StringUtils.concat(text, formatSeconds(startTime));
        text = StringUtils.concat(text, "/");
        text = StringUtils.concat(text, formatSeconds(pauseTime));
        return text;
    }

    /**
     * An empty string, or one that does not split into exactly three parts, leaves every field as
     * it was; an empty third part sets pauseTime to 0.
     */
    public final void deserialize(String extra) {
        if (extra.length() > 0) {
            String[] parts = StringSplitter.splitByDelimiter(extra, "/");

            if (parts.length == 3) {
                paused = StringUtil.parseBool(parts[0]);
                startTime = StringUtil.parseDouble(parts[1]);
                if (parts[2].length() > 0) {
                    pauseTime = StringUtil.parseDouble(parts[2]);
                }
                else {
                    pauseTime = 0.0f;
                }
            }
        }
    }

    /**
     * getValue and setValue are only aliases for serialize and deserialize.
     */
    public final String getValue() {
        return serialize();
    }

    public final void setValue(String extra) {
        deserialize(extra);
    }

    public final Stopwatch restart(double time) {
        reset(time);
        return this;
    }

    public final void reset(double time) {
        paused = false;
        startTime = time;
        pauseTime = 0.0f;
    }

    /**
     * A second pause while already paused is ignored, so the first pause time is kept.
     */
    public final void pause(double time) {
        if (!paused) {
            paused = true;
            pauseTime = time;
        }
    }

    public final void resume(double time) {
        if (paused) {
            paused = false;
            // Example: started at 10 and paused at 15 (elapsed 5), then resumed at 40; startTime
            // becomes 35, so elapsed at 40 is still 5.
            startTime = time - (pauseTime - startTime);
            pauseTime = 0.0f;
        }
    }

    /**
     * While paused, the time argument is ignored.
     */
    public final double elapsed(double time) {
        if (paused) {
            return (pauseTime - startTime);
        }
        else {
            // A start at or above 2,000,000,000 is set to 0 in the stored field before
            // subtracting, so elapsed becomes the raw time value from then on.
            if (startTime >= 2000000000.0) {
                startTime = 0;
            }
            return (time - startTime);
        }
    }

    /**
     * A positive amount moves the start later and lowers elapsed by the same amount, paused or
     * not.
     */
    public final void shiftStart(double time) {
        startTime += time;
    }
}

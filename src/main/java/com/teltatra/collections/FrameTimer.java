/*
 * Keeps frame timing in static fields: raw elapsed time, unpaused total time, and a smoothed
 * delta. The clock read comes from the native FrameTimer. resetTiming should run before init,
 * because init seeds smoothedDelta from targetDelta, which is zero until resetTiming sets it.
 */
package com.teltatra.collections;

public class FrameTimer {
    public static float smoothedDelta;
    public static double totalTime;
    public static double timeScale;
    public static double elapsed;
    public static double lastDelta;

    public static boolean paused;
    public static double targetDelta;
    public static double prevDelta1;
    public static double prevDelta2;

    public static int sampleCount;

    public static void resetTiming() {
        paused = false;

        targetDelta = 1 / 60.;
        prevDelta1 = targetDelta;
        prevDelta2 = prevDelta1;
    }

    public static void init() {
        timeScale = 1.0;
        smoothedDelta = (float) targetDelta;
        lastDelta = 0.0;
    }


    public static void update() {
        com.teltatra.rfnative.rflib.FrameTimer.tick();
        double elapsedSeconds = com.teltatra.rfnative.rflib.FrameTimer.getElapsedSeconds();

        double scale = timeScale;

        double delta = elapsedSeconds * scale;

        // elapsed grows even while paused; totalTime, lastDelta and the smoothing below advance
        // only when not paused.
        elapsed += delta;

        if (!paused) {
            sampleCount += 1;

            lastDelta = delta;
            totalTime += delta;

            // clamp spikes to 1.5x the smoothed delta, but never below the target delta
            double maxDelta = smoothedDelta*1.5f;
            if (maxDelta < targetDelta) {
                maxDelta = targetDelta;
            }

            double mDelta=delta;

            // For example, with smoothedDelta at 1/60 the cap is 0.025, so a 0.1 s spike counts as
            // 0.025 and the average becomes about 0.0188.
            if (delta > maxDelta) {
                mDelta = maxDelta;
            }

            // average over the clamped delta and the three previous smoothed values
            double avg=(mDelta + smoothedDelta + prevDelta1 + prevDelta2) / 4.0;

            prevDelta2= prevDelta1;
            prevDelta1 = smoothedDelta;
            smoothedDelta = (float) avg;
        }
    }
}

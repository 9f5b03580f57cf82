/*
 * Small numeric helpers for wrapping indexes, counting bits, smooth interpolation, closeness tests
 * and clamping.
 */
package com.teltatra.app.util;

import com.teltatra.rfnative.rflib.MathUtil;

public class MathUtils {

    /**
     * Shifts index by whole spans of (maxIndex - minIndex + 1) until it lies in range. Example:
     * range 0..4, so index 6 becomes 1 and -2 becomes 3. When maxIndex < minIndex the index is
     * returned unchanged.
     */
    public static int wrapIndex(int index, int minIndex, int maxIndex) {
        if(maxIndex >= minIndex)
            if(index < minIndex)
                for(; index < minIndex; index = (index - (minIndex - 1)) + maxIndex)
                    ;
            else if(index >= maxIndex)
                for(; index > maxIndex; index = (index - (maxIndex + 1)) + minIndex);
        return index;
    }

    public static int countBits(int n) {
        int count = 0;
        while (n > 0) {
            // Each step clears the lowest set bit, so 12 (binary 1100) takes two steps; zero or
            // negative input returns 0.
            n &= (n - 1);
            count++;
        }
        return count;
    }

    public static float smoothLerp(float min, float max, float elapsed) {
        // Smoothstep factor 3t² - 2t³; elapsed 0.5 gives 0.5. Elapsed is not clamped to 0..1.
        float cs = elapsed * elapsed * (3.0F - 2.0F * elapsed);
        return min + (max - min) * cs;
    }
    public static boolean isWithin(float a0, float b0, float range) {
        return MathUtil.absFloat(a0 - b0) < range;
    }
    public static float clamp(float a,float mn,float mx) {
        // If mn is greater than mx, the result is always mx.
        return MathUtil.min(MathUtil.max(a, mn),mx);
    }
}

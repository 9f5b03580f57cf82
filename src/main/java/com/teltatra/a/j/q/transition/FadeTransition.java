/*
 * Fades to a solid fill and back while the underlying transition swaps states. It uses a fixed
 * half-second duration for each fade leg.
 */
package com.teltatra.a.j.q.transition;

import com.teltatra.app.state.TimedState;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.collections.DeviceInfo;

public class FadeTransition extends Transition {
    private static final float FADE_DURATION=0.5f;

    public static FadeTransition create(TimedState current,
                                        TimedState next) {
        return new FadeTransition().setFade(current,next);
    }

    public final FadeTransition setFade(TimedState current,
                                        TimedState next) {
        super.configure(current,next, FADE_DURATION);
        return this;
    }

    @Override
    public void draw() {
        super.draw();
        Screen.setColor(0);
        // Phase 1 keeps the screen fully covered while the next state prepares. In phase 0 alpha
        // rises with elapsed, so 0.25 of 0.5 gives 0.5. Phase 2 counts elapsed down from 0.5, so
        // the cover fades out.
        if(phase == 1) {
            Screen.setAlpha(1.0f);
        } else {
            Screen.setAlpha(MathUtil.clamp(elapsed/ duration, 0.0f,1.0f));
        }
        // The fill is sized by DeviceInfo.deviceCount by DeviceInfo.sdkVersion from the origin.
        Screen.fillRect(0.0f, 0.0f, DeviceInfo.deviceCount, DeviceInfo.sdkVersion);

    }
}

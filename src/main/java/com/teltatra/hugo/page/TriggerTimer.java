/*
 * Repeats a held widget's exit actions while input stays active. beginTrigger stores the widget
 * and resets the timing, accumulate is then called with each time step, and reset clears the
 * widget and accumulated time. A static counter counts begun triggers across all timers until
 * resetTriggerCount.
 */
package com.teltatra.hugo.page;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.NativeRef;

public class TriggerTimer {
    public static int triggerCount;
    public NativeRef nativeRef;
    public double threshold;
    public double accumulated;
    public double initialThreshold;
    public double minThreshold;
    public double decayRate;

    public TriggerTimer() {
        this.nativeRef = NativeRef.create();
        this.initialThreshold = 0.5D;
        // minThreshold and decayRate come from float literals, so they hold those float values
        // widened to double.
        this.minThreshold = (double)0.05F;
        this.decayRate = (double)0.25F;
    }

    public static void resetTriggerCount() {
        triggerCount = 0;
    }

    public static TriggerTimer create() {
        TriggerTimer timer = new TriggerTimer();
        timer.initialize();
        return timer;
    }

    public final void reset() {
        this.setState((Widget) null);
        this.accumulated = (double)0.0F;
    }

    public final Widget getState() {
        return (Widget)this.nativeRef.get();
    }

    public final TriggerTimer initialize() {
        return this;
    }

    // While held, the threshold shrinks towards minThreshold so the exit actions repeat faster.
    public final void accumulate(boolean active, double delta) {
        // With no widget, or a disabled one, the call does nothing and the timer keeps its values.
        if(this.getState() != null && !this.getState().isDisabledState()) {
            // Only layout types 1 and 2 repeat; inactive input or any other type clears the widget
            // and accumulated time, so later calls do nothing until beginTrigger.
            if(active && (this.getState().getLayoutType() == 2 || this.getState().getLayoutType() == 1)) {
                this.accumulated += delta;
                // Example with defaults and delta 0.3: first call gives accumulated 0.3 against
                // threshold 0.425, no fire; second gives 0.6 against 0.35, fires, and leaves 0.25.
                this.threshold -= this.decayRate * delta;
                if(this.threshold < this.minThreshold) {
                    this.threshold = this.minThreshold;
                }

                if(this.accumulated > this.threshold) {
                    HudScreen.getInstance().getMenu().soundSystem.fire(1189990841, false);
                    GameScreen.getInstance().profile.execute(this.getState(), this.getState().onExitActions);
                    // Subtracting instead of zeroing carries the overshoot into the next interval;
                    // at most one fire happens per call.
                    this.accumulated -= this.threshold;
                }
            } else {
                this.reset();
            }

        }
    }

    public final Widget setState(Widget widget) {
        this.nativeRef.set(widget);
        return widget;
    }

    public final void beginTrigger(Widget widget) {
        this.setState(widget);
        // Counted on every begin, whichever timer it is.
        ++triggerCount;
        this.accumulated = (double)0.0F;
        this.threshold = this.initialThreshold;
    }
}

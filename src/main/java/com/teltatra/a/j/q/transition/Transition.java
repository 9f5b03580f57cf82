/*
 * Hands the screen from one timed state to another in phases advanced by tick. Phase 0 adds the
 * smoothed frame delta until duration is reached, then swaps next into current. Phase 1 advances
 * the new state until it reports expired. Phase 2 ticks it while counting elapsed back down to
 * zero, then hands it to the game screen as the pending scene. Phase 3 has no case in tick, so the
 * transition then idles. draw, onPause and onResume forward to whichever state is current.
 */
package com.teltatra.a.j.q.transition;

import com.teltatra.app.state.TimedState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.FrameTimer;
import com.teltatra.events.Stamp;

public class Transition extends TimedState {
    public float duration = 1.0f;
    public float elapsed = 0;
    public TimedState current;
    public TimedState next;
    // 0 = leaving the current state, 1 = preparing the next one, 2 = entering it, 3 = finished
    public int phase = 0;

    /**
     * Takes the duration in the same units as FrameTimer.smoothedDelta. At 1.0 with a delta of
     * 0.016, phase 0 lasts 63 ticks.
     */
    public final Transition configure(TimedState current, TimedState next, float duration) {
        asSelf();
        this.current=current;
        this.next=next;
        this.duration=duration;
        return this;
    }

    /**
     * Phase 2 starts elapsed at duration rather than zero, so its countdown mirrors the rise in
     * phase 0.
     */
    public final void setPhase(int num) {
        phase = num;
        elapsed = 0;
        switch (phase) {
            case 2:
                elapsed = duration;
                break;
        }
    }

    @Override
    public void draw() {
        if (current != null)
            current.draw();
    }


    @Override
    public void tick() {
        switch (phase) {
            case 0:
                elapsed = elapsed + FrameTimer.smoothedDelta;
                if (elapsed >= duration) {
                    // The stateStart state is entered before the old state expires and the swap
                    // happens. The stateAuth state is entered after the new current has its
                    // elapsed reset.
                    GameScreen.getInstance().stateMachine.getState(GameScreen.getInstance().stateStart).enter((Stamp) null, (Object) null);
                    if(current!=null) current.onExpire();
                    current = next;
                    next = null;
                    if(current!=null) current.resetElapsed();
                    GameScreen.getInstance().stateMachine.getState(GameScreen.getInstance().stateAuth).enter((Stamp) null, (Object) null);
                    setPhase(1);
                }
                break;
            case 1:
                // Unlike phases 0 and 2, this calls current with no null check, so a transition
                // needs a non-null next to get past phase 1.
                current.advanceElapsed();
                if (current.isExpired()) {
                    setPhase(2);
                }
                break;
            case 2:
                if (current != null) current.tick();
                elapsed = elapsed - FrameTimer.smoothedDelta;
                if (elapsed <= 0) {
                    // The pending scene is set only once the countdown reaches zero or below.
                    GameScreen.getInstance().setPendingScene(current);
                    setPhase(3);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (current != null) {
            current.onPause();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if (current != null) {
            current.onResume();
        }
    }
}

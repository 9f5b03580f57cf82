/*
 * Configures a transition with zero duration, so phases 0 and 2 each end on their first tick and
 * only the phase-1 wait remains.
 */
package com.teltatra.a.j.q.transition;

import com.teltatra.app.state.TimedState;

public class SwapTransition extends Transition {

    public static SwapTransition create(TimedState current,
                                        TimedState next){
       return new SwapTransition().setSwap(current,next);
    }

    public final SwapTransition setSwap(TimedState current,
                                        TimedState next) {
        super.configure(current,next, 0.0f);
        return this;
    }


}

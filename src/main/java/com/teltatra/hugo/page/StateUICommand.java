/*
 * Stamp carrying a Page; withState assigns the next sequence value before storing it, and of
 * creates and fills one in a single call.
 */
package com.teltatra.hugo.page;

import com.teltatra.events.Stamp;

public class StateUICommand extends Stamp {
    public Page state;

    static public StateUICommand of(Page state) {
        return new StateUICommand().withState(state);
    }

    public final StateUICommand withState(Page state) {
        super.assignNext();

        this.state = state;
        return this;
    }
}

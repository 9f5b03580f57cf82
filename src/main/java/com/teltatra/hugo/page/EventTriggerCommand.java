/*
 * Creates a stamp that takes the next sequence value and registers itself on the page under it;
 * assignNext runs first so the key exists.
 */
package com.teltatra.hugo.page;

import com.teltatra.events.Stamp;

public class EventTriggerCommand extends Stamp {
    static public EventTriggerCommand of(Page page) {
        return new EventTriggerCommand().apply(page);
    }

    public final EventTriggerCommand apply(Page page) {
        super.assignNext();

        page.addListener(sequence, this);
        return this;
    }
}

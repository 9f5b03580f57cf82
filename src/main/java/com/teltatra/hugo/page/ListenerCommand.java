/*
 * Stamp naming the widget a dispatch is for; withTarget assigns the next sequence value, then
 * stores the target.
 */
package com.teltatra.hugo.page;

import com.teltatra.events.Stamp;
import com.teltatra.engine.ui.widget.Widget;

public class ListenerCommand extends Stamp {
    public Widget target;

    static public ListenerCommand of(Widget target) {
        return new ListenerCommand().withTarget(target);
    }

    public final ListenerCommand withTarget(Widget target) {
        super.assignNext();
        this.target = target;
        return this;
    }
}

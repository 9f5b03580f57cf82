/*
 * A graph step that writes its message to the info log with a "LogNode: " prefix and completes
 * straight away.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;
import com.teltatra.collections.Logger;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LogNode extends CompletableFlowNode {

    /**
     * This text is appended to the prefix each time the node runs.
     */
    public String message;

    public final LogNode initialize(Group parent, String message) {
        super.init(parent);
        this.message = message;

        return this;
    }

    @Override
    public void process() {
        Logger.logInfo(StringUtils.concat("LogNode: ", message), null);
        complete();
    }
}

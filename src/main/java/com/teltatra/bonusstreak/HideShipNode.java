/*
 * A graph step that calls hideShip on the object from bridge.getMenu().getAudio(), then completes
 * straight away so the flow moves on.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.u.graph.Group;

public class HideShipNode extends CompletableFlowNode {

    public static HideShipNode create(Group parent) {
        return new HideShipNode().initialize(parent);
    }

    public final HideShipNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        GameScreen.getInstance().bridge.getMenu().getAudio().hideShip();
        complete();
    }
}

/*
 * Zooms the camera of the bridge state's world in by a fixed step of 20 each time the ZoomInStep
 * command runs; the widget and arguments are ignored.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ZoomInStepCommand extends ViewDefinition {
    public static ZoomInStepCommand create() {
        return new ZoomInStepCommand().initialize();
    }

    public final ZoomInStepCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // The step of 20 is the same one that ZoomOutStepCommand passes to zoomOut.
        GameScreen.getInstance().bridge.getState().getWorld().camera.zoomIn(20.0f);
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "ZoomInStep";
    }
}

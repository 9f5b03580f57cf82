/*
 * Zooms the camera of the bridge state's world out by a fixed step of 20 each time the ZoomOutStep
 * command runs; the widget and arguments are ignored.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ZoomOutStepCommand extends ViewDefinition {
    public static ZoomOutStepCommand create() {
        return new ZoomOutStepCommand().initialize();
    }

    public final ZoomOutStepCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // The step of 20 is the same one that ZoomInStepCommand passes to zoomIn.
        GameScreen.getInstance().bridge.getState().getWorld().camera.zoomOut(20.0f);
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "ZoomOutStep";
    }
}

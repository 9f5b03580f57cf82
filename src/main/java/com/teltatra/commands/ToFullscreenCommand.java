/*
 * Implements the ToFullscreen command by switching the renderer's debug mode. The mode is turned
 * on when the renderer does not report itself unsupported, after which the secondary layer's
 * camera is refreshed; otherwise it is turned off.
 */
package com.teltatra.commands;

import com.teltatra.engine.GameScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Renderer;

public class ToFullscreenCommand extends ViewDefinition {
    /**
     * Static, so its value is shared by every instance; reset() stores -1 in it.
     */
    public static int savedValue;

    public static ToFullscreenCommand create() {
        return new ToFullscreenCommand().initialize();
    }

    public static void reset() {
        savedValue = -1;
    }

    public final ToFullscreenCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        if (!Renderer.isUnsupported()) {
            // The camera refresh follows the mode switch, so it runs with the new mode already
            // set.
            Renderer.setDebugMode(true);
            GameScene.getInstance().getSecondaryLayer().camera.refresh();
            return;
        }
        Renderer.setDebugMode(false);
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "ToFullscreen";
    }
}

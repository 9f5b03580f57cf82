/*
 * A toggle entry in a SelectorGroup strip that draws dimmed while off. When an event leaves it
 * dirty, it turns on and makes its group select its index, and it plays a sound when the event's
 * hitId is not -1 and a sound controller can be reached.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.ui.hud.HudScreen;

public class SelectorItem
extends ToggleWidget {
    public int level;
    /**
     * parent and index must be set before events arrive, because applyEvents calls
     * parent.selectIndex(index).
     */
    public SelectorGroup parent;
    public int index;

    public static SelectorItem create() {
        return new SelectorItem().initItem();
    }

    public final SpawnController getCurrentRenderData() {
        // Returns null when there is no HUD screen or it has no menu; applyEvents then plays no
        // sound.
        if (HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null) {
            return HudScreen.getInstance().getMenu().soundSystem;
        }
        return null;
    }

    public final SelectorItem initItem() {
        super.init();
        return this;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void draw(boolean fade) {
        // The previous tint is restored after drawing, so the dimming does not carry over to later
        // draws.
        int col = Renderer.getTint();
        // Unselected items are drawn dimmed.
        if (!this.on) {
            Renderer.setTint(11184810);
        }
        super.draw(false);
        Renderer.setTint(col);
    }

    @Override
    public void applyEvents(SwipeGesture event) {
        super.applyEvents(event);
        if (event.hitId != -1 && this.getCurrentRenderData() != null) {
            this.getCurrentRenderData().startSound(1189990841, true);
        }
        if (this.dirty) {
            this.on = true;
            this.parent.selectIndex(this.index);
        }
    }
}

/*
 * Button style with a selected flag that acts as a radio button among ToggleButtonStyle siblings:
 * a hit clears the flag on every toggle sibling in the parent Container and sets it on this one.
 * Each draw looks up the on and off components by their expanded group names, applies the one
 * matching the selected state, and then draws either the full button or only its content.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.layout.Component;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.ui.widget.Container;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ToggleButtonStyle extends DefaultButtonStyle {
    public boolean selected;
    public Component onTarget;
    public Component offTarget;
    public String onGroupName;
    public String offGroupName;

    public static ToggleButtonStyle create() {
        ToggleButtonStyle style = new ToggleButtonStyle();
        style.initialize();
        return style;
    }

    public final SpawnController getUiState() {
        // Returns null when there is no HudScreen or no menu, so callers check before firing.
        return HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null
                ? HudScreen.getInstance().getMenu().soundSystem : null;
    }

    public final ToggleButtonStyle initialize() {
        this.initButtonStyle();
        this.selected = false;
        return this;
    }

    public final void selectExclusive() {
        // If the parent is not a Container only this button becomes selected; other buttons keep
        // their flags.
        if(this.getParent() instanceof Container) {
            Container container = (Container)this.getParent();

            for(int i = 0; i < container.getChildCount(); ++i) {
                Widget child = container.getChild(i);
                if(child instanceof ToggleButtonStyle) {
                    ToggleButtonStyle toggle = (ToggleButtonStyle)child;
                    // This button is cleared too in the loop, then set to true below.
                    toggle.selected = false;
                }
            }
        }

        this.selected = true;
    }

    @Override
    public void draw(boolean force) {
        // Targets are looked up again on every draw; an empty name leaves whatever target the
        // field already holds.
        if(!StringUtils.areEqual(this.onGroupName, "")) {
            this.onTarget = Component.find(this.expandTemplate(this.onGroupName));
        }

        if(!StringUtils.areEqual(this.offGroupName, "")) {
            this.offTarget = Component.find(this.expandTemplate(this.offGroupName));
        }

        // Only one of the two targets is applied per draw, chosen by selected.
        if(this.onTarget != null && this.selected) {
            this.onTarget.apply(this);
        }

        if(this.offTarget != null && !this.selected) {
            this.offTarget.apply(this);
        }

        // The normal button drawing runs when either name is empty; with both set only the content
        // is drawn, and nothing is drawn when its width or height is zero or less.
        if(StringUtils.areEqual(this.onGroupName, "") || StringUtils.areEqual(this.offGroupName, "")) {
            super.draw(false);
        } else if(this.content != null) {
            if(this.content.contentWidth <= 0.0F || this.content.contentHeight <= 0.0F) {
                return;
            }

            this.content.draw(false);
        }

    }

    @Override
    public void applyEvents(SwipeGesture gesture) {
        // -1 means no hit; any other id selects this button and fires the sound before the base
        // handling runs.
        if(gesture.hitId != -1) {
            this.selectExclusive();
            if(this.getUiState() != null) {
                this.getUiState().fire(1189990841, true);
            }
        }

        super.applyEvents(gesture);
    }

    @Override
    public String getStyleName() {
        return "ToggleButtonStyle";
    }
}

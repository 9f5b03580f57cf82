/*
 * Button widget that plays a press animation. When its layout state goes from 0 to 1, it records
 * the touch inside its bounds and swaps in the "AnimButtonDown" style action. It swaps in
 * "AnimButtonUp" when that action has run past 0.28, when the state drops back to 0, or when a
 * release lands inside its bounds. applyEvents starts a sound through the menu's sound system on
 * the same 0-to-1 transition unless pressed is set.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.TouchTracker;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.spawning.SpawnController;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.a.p.style.Style;
import com.teltatra.ui.widget.DefaultButtonStyle;

public class AnimatedButton extends DefaultButtonStyle {

	/**
	 * When true, applyEvents skips the press sound; the value is copied in from the template.
	 */
	public boolean pressed;
	/**
	 * -1 means no press is tracked; otherwise it holds the id returned by TouchTracker.findPress.
	 */
	public int touchId = -1;

	public static AnimatedButton create() {
		return new AnimatedButton().resetAnimatedButton();
	}

	public final AnimatedButton resetAnimatedButton() {
		initButtonStyle();
		return this;
	}

	/**
	 * Returns null when either the HUD instance or its menu is absent, so each caller checks
	 * before use.
	 */
	public final SpawnController getAnimator() {
		if (HudScreen.getInstance() != null && HudScreen.getInstance().getMenu() != null) {
			return HudScreen.getInstance().getMenu().soundSystem;
		}
		return null;
	}

	@Override
	public void applyEvents(SwipeGesture action) {
		super.applyEvents(action);
		if (previousLayoutType == 0 && getLayoutType() == 1 && getAnimator() != null && !pressed) {
			getAnimator().startSound(1189990841, true);
		}
	}

	@Override
	public void update() {
		super.update();
		if (previousLayoutType == 0 && getLayoutType() == 1) {
			// Remembers which touch started the press, so the release checks below act only while
			// one is tracked.
			touchId = TouchTracker.findPress(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
			replaceAction(Style.createStyle("AnimButtonDown", (String[]) null));
		}
		// Ends the down animation once its time exceeds 0.28 unless the state is 2; for example,
		// time 0.3 swaps to AnimButtonUp while 0.2 leaves it running.
		if (getLayoutType() != 2 && actions.getSize() > 0 && com.teltatra.rfnative.rflib.text.StringUtils.areEqual(actions.get(0).getName(), "AnimButtonDown") && actions.get(0).time > 0.28f) {
			replaceAction(Style.createStyle("AnimButtonUp", (String[]) null));
		}
		// Returning to state 0 from 1, 2 or 3 while a touch is tracked plays the up animation and
		// clears the touch.
		if ((previousLayoutType == 2 || previousLayoutType == 3 || previousLayoutType == 1) && getLayoutType() == 0 && touchId != -1) {
			replaceAction(Style.createStyle("AnimButtonUp", (String[]) null));
			touchId = -1;
		}
		// Runs on every update whatever the state; a release inside the bounds while a press is
		// tracked also ends the animation.
		int touchUpId = TouchTracker.findRelease(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
		if (touchId != -1 && touchUpId != -1) {
			replaceAction(Style.createStyle("AnimButtonUp", (String[]) null));
			touchId = -1;
		}
	}

}

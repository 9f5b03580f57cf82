/*
 * Button that draws a count badge over a top corner and plays press and release animations. draw
 * refreshes count from notificationName, applies the enter actions, draws the content, and then
 * draws the badge sprite with centred number text. applyEvents clears the count on a removal event
 * and lays out the "ClearNotification" view with the notification name. update swaps the
 * AnimButtonDown and AnimButtonUp style actions on layout state changes before the base update
 * runs.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.collections.TouchTracker;
import com.teltatra.pages.gesture.SwipeGesture;
import com.teltatra.a.p.style.Style;
import com.teltatra.ui.widget.DefaultButtonStyle;
import com.teltatra.ui.widget.Vector2;

public class BadgeButton extends DefaultButtonStyle {

	/**
	 * Number shown on the badge; the badge is drawn only while it is above zero.
	 */
	public int count;
	public String notificationName;
	public int badgeImageId;
	public int textColor;
	/**
	 * 0 puts the badge on the left edge; any other value puts it on the right edge.
	 */
	public int alignRight;
	public int touchId = -1;

	public static BadgeButton create() {
		return new BadgeButton().resetBadgeButton();
	}

	public final BadgeButton resetBadgeButton() {
		initButtonStyle();
		count = 0;
		// -1 keeps the badge hidden until an image id is assigned.
		badgeImageId = -1;
		return this;
	}

	@Override
	public void draw(boolean input) {
		if (!isForcedHidden()) {
			// With a notification name set, the count is re-parsed on every draw, so a value
			// assigned elsewhere is replaced.
			if (!com.teltatra.rfnative.rflib.text.StringUtils.isEmpty(notificationName)) {
				count = parseInt(notificationName);
			}
			for (int i = 0; i < getEnterActions().length; i++) {
				if (getEnterActions()[i] != null) {
					getEnterActions()[i].apply(this);
				}
			}
			if (com.teltatra.engine.ui.widget.Widget.debugOutline) {
				com.teltatra.rfnative.rflib.Screen.setColor(16711935);
				com.teltatra.rfnative.rflib.Screen.drawRect(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
			}
			if (content != null && content.contentWidth > 0 && content.contentHeight > 0) {
				content.draw(false);
			}
			// Badge with the count, drawn over the button's top corner.
			if (badgeImageId != -1 && count > 0) {
				float badgeAlpha = 1f;
				// A resolved "fade" value sets the badge alpha, clamped to 0..1; otherwise the
				// badge is fully opaque.
				com.teltatra.a.p.style.StyleParams alphaParam = resolveText("fade", true, null);
				if (alphaParam.resolved) {
					badgeAlpha = com.teltatra.rfnative.rflib.MathUtil.clamp(alphaParam.value, 0f, 1f);
				}
				int w = com.teltatra.collections.SpriteManager.getWidth(badgeImageId);
				int h = com.teltatra.collections.SpriteManager.getHeight(badgeImageId);
				// Centres the badge on the corner: x 100, width 80 and sprite width 30 give ax =
				// 100 + 80 - 15 = 165.
				float ax = getAbsoluteX() + contentWidth - (w >> 1);
				if (alignRight == 0) {
					ax = getAbsoluteX() - (w >> 1);
				}
				// Lifts the badge by 70% of half the sprite height: a height of 40 gives ay = y -
				// 14.
				float ay = getAbsoluteY() - (h >> 1) * 0.7f;
				com.teltatra.collections.SpriteManager.drawSprite(badgeImageId, ax, ay, false, 0f, badgeAlpha, 1f, 1f);
				int textCol = textColor;
				// A textColor of 0 falls back to the fixed default.
				if (textCol == 0) {
					textCol = -1468160340;
				}
				String text = com.teltatra.rfnative.rflib.text.StringUtils.concat("", com.teltatra.rfnative.rflib.text.NumberFormat.format(count));
				// Centres the text horizontally on the badge by subtracting half its measured
				// width, and places it vertically around the badge centre using the font ascent
				// and half the line height.
				com.teltatra.collections.FontLookup.drawText(textCol, text, ax + (w >> 1) - com.teltatra.collections.FontLookup.measureText(textCol, text, 1f, 0, -1) * 0.5f, ay + (h >> 1) + com.teltatra.collections.FontLookup.getFont(textCol).ascent - com.teltatra.collections.FontLookup.getFont(textCol).getLineHeight() * 0.5f, 1f, 1f, 0f, badgeAlpha, 0, -1, 0, 0);
			}
		}
	}

	@Override
	public void applyEvents(SwipeGesture action) {
		// A removeId other than -1 marks a removal. It zeroes the count and, when a name is set,
		// lays out ClearNotification at that touch slot's coordinates with the name as its only
		// argument.
		if (action.removeId != -1) {
			count = 0;
			if (!com.teltatra.rfnative.rflib.text.StringUtils.isEmpty(notificationName)) {
				Vector2 clearNotificationView = Vector2.create(TouchTracker.getSlotX(action.removeId), TouchTracker.getSlotY(action.removeId));
				clearNotificationView.args = new String[1];
				clearNotificationView.args[0] = notificationName;
				com.teltatra.layout.ViewDefinition view = com.teltatra.layout.ViewDefinition.find("ClearNotification");
				if (view != null) {
					view.layout(this, clearNotificationView);
				}
			}
		}
		// Base event handling runs after the badge reset.
		super.applyEvents(action);
	}

	@Override
	public String getStyleName() {
		return "DefaultBadgeButtonStyle";
	}

	@Override
	public void update() {
		if (previousLayoutType == 0 && getLayoutType() == 1) {
			touchId = TouchTracker.findPress(getAbsoluteX(), getAbsoluteY(), contentWidth, contentHeight);
			replaceAction(Style.createStyle("AnimButtonDown", (String[]) null));
		}
		// Only transitions from state 2 or 3 back to 0 end the animation here, and only while a
		// touch is tracked.
		if ((previousLayoutType == 2 && getLayoutType() == 0 && touchId != -1) || (previousLayoutType == 3 && getLayoutType() == 0 && touchId != -1)) {
			replaceAction(Style.createStyle("AnimButtonUp", (String[]) null));
			touchId = -1;
		}
		super.update();
	}

}

/*
 * Embeds a Timeline animation in text. It takes no space when measured, and each draw first
 * advances the animation by the time since the previous draw, read from FrameTimer.totalTime, and
 * then draws it at the given point.
 */
package com.teltatra.a.text;

import com.teltatra.animation.Timeline;
import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.StringUtil;

public class AnimationNode extends Span {
	public Timeline animation;
	public double lastTime;

	public static AnimationNode createAnimation(String wrappedText, String args) {
		return new AnimationNode().initAnimation(wrappedText, args);
	}

	public final AnimationNode initAnimation(String wrappedText, String args) {
		super.init(wrappedText, args);
		animation = Timeline.createById(StringUtil.parseInt(args));
		animation.playIndexReversed(0, true);
		return this;
	}

	@Override
	public PointF measure(DrawContext drawContext) {
		return PointF.of(0, 0);
	}

	@Override
	public void draw(DrawContext drawContext, float x, float y) {

		double frametime = 0;
		// lastTime is 0 until the first draw, so that draw advances nothing. For example, draws at
		// totalTime 5.0 and then 5.25 advance the animation by 0.25 on the second draw.
		if (lastTime != 0) {
			frametime = FrameTimer.totalTime - lastTime;
		}

		lastTime = FrameTimer.totalTime;

		if (frametime != 0) {
			animation.advance((float) frametime);
		}
		animation.draw(x, y, drawContext.originX, drawContext.scale, 0, false);
	}
}

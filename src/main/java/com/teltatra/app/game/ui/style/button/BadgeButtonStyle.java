/*
 * Draws a badge button as a horizontal three-part bar: a fixed-width left cap, a fixed-width right
 * cap and a middle sprite stretched between them. All three parts are scaled vertically to the
 * widget's height and faded by disabled state or the fade style value.
 */
package com.teltatra.app.game.ui.style.button;

import com.teltatra.scene.buildingsprite.BadgeButton;
import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;

public class BadgeButtonStyle extends Component {

	public static BadgeButtonStyle create() {
		return new BadgeButtonStyle().initialize();
	}

	public final BadgeButtonStyle initialize() {
		self();
		return this;
	}

	@Override
	public void apply(final Widget widget) {
		BadgeButton button = NativeCast.cast(BadgeButton.class, widget);
		int leftEnd = SpriteManager.getWidth(53671931);
		int rightEnd = SpriteManager.getWidth(-113390952);
		float alpha = 1.0f;
        if (widget.isDisabledState()) {
            alpha = 0.5f;
        }

        // A resolved fade replaces the disabled 0.5 rather than multiplying it.
        StyleParams alphaParams = widget.resolveText("fade", true, null);
		if (alphaParams.resolved) {
			alpha = MathUtil.clamp(alphaParams.value, 0, 1);
		}
        // The caps share the middle sprite's height ratio, so all three parts fill the content
        // height together.
        float yScale = widget.contentHeight / (float) SpriteManager
                .getHeight(-1883635194);

        //left end
        SpriteManager.drawSprite(53671931,
                widget.getAbsoluteX(),
                widget.getAbsoluteY(),
                false,
                0.0f,
                alpha,
                1.0f,
                yScale);

        //right end
        SpriteManager.drawSprite(-113390952,
                widget.getAbsoluteX() + widget.contentWidth - rightEnd,
                widget.getAbsoluteY(),
                false,
                0.0f,
                alpha,
                1.0f,
                yScale);

        // The middle is skipped when the caps already cover the width. For width 100, caps 10 and
        // 12 and a middle sprite 4 wide, xScale is 78 / 4 = 19.5.
        if ((widget.contentWidth - leftEnd - rightEnd) > 0) {
            float xScale = (widget.contentWidth - leftEnd - rightEnd)
                    / (float) SpriteManager.getWidth(-1883635194);

            SpriteManager.drawSprite(-1883635194,
                    widget.getAbsoluteX() + leftEnd,
                    widget.getAbsoluteY(),
                    false,
                    0.0f,
                    alpha,
                    xScale,
                    yScale);
        }

	}

	@Override
	public String getKey() {
		return "DefaultBadgeButtonStyle";
	}

}

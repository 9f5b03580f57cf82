/*
 * Draws a button from a fixed set of nine sprites as a nine-patch grid, shrunk or grown about its
 * centre by the scale style value. The result is faded by disabled state and the fade style value.
 */
package com.teltatra.app.game.ui.style.button;

import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * Draws a button as a scaled nine-patch image, dimmed when disabled.
 */
public class UIButtonStyle extends Component {
	
	public static UIButtonStyle create() {
		return new UIButtonStyle().initialize();
	}
	
	public final UIButtonStyle initialize() {
		self();
		return this;
	}
	
	
	@Override
	public void apply(final Widget widget) {
		// nine-patch sprite ids, row by row
		int[] patchIds = {
				1938291457,
                1052680078,
                -2136126220,
                -1737056588,
                169074940,
                994966162,
                189854111,
                499943575,
                -1755175491
		};

		// Disabled buttons start at half opacity.
		float alpha = 1.0f;
        if (widget.isDisabledState()) {
            alpha = 0.5f;
        }

        StyleParams scaleParams = widget.resolveText("scale", true, null);
        float scale = 1.0f;
        if (scaleParams.resolved) {
            scale = scaleParams.value;
        }
        
        StyleParams alphaParams = widget.resolveText("fade", true, null);
		if (alphaParams.resolved) {
			// Fade multiplies the disabled 0.5 before clamping, so a disabled button at fade 0.6
			// draws at 0.3.
			alpha *= alphaParams.value;
			alpha = MathUtil.clamp(alpha, 0, 1);
		}
        // Scaling is centred: a 200-wide button at scale 0.9 draws 180 wide, shifted 10 to the
        // right.
        float w = widget.contentWidth * scale;
        float h = widget.contentHeight * scale;
		NinePatchRenderer.drawPatchGrid(
				patchIds,
				widget.getAbsoluteX() + ((widget.contentWidth - w) * 0.5f), 
				widget.getAbsoluteY() + ((widget.contentHeight - h) * 0.5f), 
                widget.contentWidth * scale, 
                widget.contentHeight * scale,
				alpha);
	}
	
	@Override
	public String getKey() {
		return "DefaultUIButtonStyle";
	}

}

/*
 * Draws a chat window frame from nine separate sprites in three rows: fixed-size corners, edges
 * stretched along one axis and a centre stretched both ways. Corner widths come from the top row's
 * end sprites, and heights come from the top-left and bottom-left sprites. Those sizes place every
 * other piece. Nothing is drawn when the widget is forcibly hidden.
 */
package com.teltatra.app.game.ui.style.window;

import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class ChatWindowStyle extends Component {
	
	public static ChatWindowStyle create() {
		return new ChatWindowStyle().initialize();
	}
	
	public final ChatWindowStyle initialize() {
		self();
		return this;
	}
	
	@Override
	public void apply(final Widget widget) {
		if (widget.isForcedHidden() == false) {
			// top row
			int leftWidth = SpriteManager.getWidth(-1161555880);
			SpriteManager.drawSprite(-1161555880,
			        		widget.getAbsoluteX(),
			        		widget.getAbsoluteY(),
			        		false, 0f, 1f, 1.0f, 1.0f);
			// endWidth, taken from the top-right sprite, also positions the right column of the
			// middle and bottom rows.
			int endWidth = SpriteManager.getWidth(1087057211);
			SpriteManager.drawSprite(1087057211,
	        		widget.getAbsoluteX() + widget.contentWidth - endWidth,
	        		widget.getAbsoluteY(),
	        		false, 0f, 1f, 1.0f, 1.0f);
			
			// xScale stretches the top edge across the gap between the corners. For width 300,
			// corners 20 wide and an edge sprite 10 wide, it is 26, and the centre and bottom edge
			// reuse it.
			float xScale = (widget.contentWidth - leftWidth - endWidth) / (float) SpriteManager.getWidth(2037220115);
			
			SpriteManager.drawSprite(2037220115,
					widget.getAbsoluteX() + leftWidth,
					widget.getAbsoluteY(),
				    false, 0.0f, 1.0f, xScale, 1.0f);
			
			// middle row
			int topHeight = SpriteManager.getHeight(-1161555880);
			int bottomHeight = SpriteManager.getHeight(1669790062);
			// yScale fills the height between the top and bottom rows and is shared by both side
			// edges and the centre.
			float yScale = (widget.contentHeight - bottomHeight - topHeight) / (float) SpriteManager.getHeight(
					-1235859319);
			SpriteManager.drawSprite(-1235859319,
					widget.getAbsoluteX(),
					widget.getAbsoluteY() + topHeight,
					false, 0.0f, 1.0f, 1.0f, yScale);
			
			SpriteManager.drawSprite(1661703765,
	        		widget.getAbsoluteX() + widget.contentWidth - endWidth,
	        		widget.getAbsoluteY() + topHeight,
	                false, 0f, 1f, 1.0f, yScale);
			
			// center bg
			SpriteManager.drawSprite(-1742688484,
			        		widget.getAbsoluteX() + leftWidth,
			        		topHeight + widget.getAbsoluteY(),
			                false, 0f, 1f, xScale, yScale);
			
			// bottom-left, bottom right
			SpriteManager.drawSprite(1669790062,
			        		widget.getAbsoluteX(),
			        		widget.getAbsoluteY() + widget.contentHeight - bottomHeight,
			        		false, 0f, 1f, 1.0f, 1.0f);
			
			SpriteManager.drawSprite(-1719024627,
			        		widget.getAbsoluteX() + widget.contentWidth - endWidth,
			        		widget.getAbsoluteY() + widget.contentHeight - bottomHeight,
			        		false, 0f, 1f, 1.0f, 1.0f);
			
			SpriteManager.drawSprite(1036999684,
			        		widget.getAbsoluteX() + leftWidth,
			        		widget.getAbsoluteY() + widget.contentHeight - bottomHeight,
			        		false, 0f, 1f, xScale, 1.0f);
		}
	}
	
	@Override
	public String getKey() {
		return "ChatWindowStyle";
	}
}

/*
 * Draws, over part 10 of a combatant, two extra sprites whose sprite ids and tints come from
 * custom slots 0 to 3 in ClientState. A dead or hiding combatant gets nothing drawn. Otherwise the
 * parent render runs first, so the extras land on top.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.BoardScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.AnimationSprite;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.collections.SpriteManager;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.RouteSprite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.Renderer;

public class IndicatorPanel extends Worm {
	
	public static IndicatorPanel create(RouteSprite use, BoardScreen in){return new IndicatorPanel().configure(use, in);}

	public final IndicatorPanel configure(RouteSprite use, BoardScreen in){super.init(use, in);
		return this;		
	}

	@Override
	public void update(float dt) {
		super.update(dt);

	}

	/**Draws the indicator sprites, tinted by the user's custom slots*/
	@Override
	public void render() {
		// Assumes the frame is a Combatant.
		UnitFlags test = ((Combatant)frame).getController().getFlags();
		
		if(!test.isDead() && !test.isHiding()) {
			super.render();

			AnimationSprite part = getPart(10);
			
			if(part.visible) {
				// Slot 1 tints and slot 0 picks the base sprite; slot 3 tints and slot 2 picks the
				// overlay, whose default depends on view mode. A sprite id of 0 skips that draw.
				Renderer.setTint(ClientState.getInstance().getCustomSlot(1, 0xFFFFFF));

				int	baseSprite = (ClientState.getInstance().getCustomSlot(0, -1614911493));
				
				if(baseSprite != 0) {
					
					SpriteManager.drawSprite(baseSprite, part.posX, part.posY, false, 0, 1,  part.scaleX, part.scaleY);
				}
				
				Renderer.setTint(0xFFFFFF);
				
				Renderer.setTint(ClientState.getInstance().getCustomSlot(3, 0x000000));
				
				int defaultSprite = HudScreen.getInstance().getState().viewMode == 0 ? 49716375 : 192550889;
				
				int 	overlaySprite = (ClientState.getInstance().getCustomSlot(2, defaultSprite));
				
				if(overlaySprite != 0) {
					
					SpriteManager.drawSprite(overlaySprite, part.posX, part.posY, false, 0, 1,  part.scaleX, part.scaleY);
				}
				
				Renderer.setTint(0xFFFFFF);
			}
		}
	}
}

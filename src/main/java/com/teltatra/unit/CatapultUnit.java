/*
 * Runs a catapult attack frame by frame. Once the battle allows attacks and a target lies within
 * the config's damage radius, it starts the attack effects, then counts elapsed time up to the
 * config delay before placing a sprite, reporting the troop and firing the building effect.
 * completed and stoppedFlag end the attack for good, while attacking covers the wind-up between
 * start and hit. Serialization adds nothing beyond the parent's fields.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.WorldModel;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.util.CalculationUtil;
import com.teltatra.ui.panel.RearmMenu;

public class CatapultUnit extends TimedAction {
   /**
    * Set while an attack is under way, so its start-up effects run once.
    */
   public boolean attacking;

   public static CatapultUnit createCatapultUnit(){
      return new  CatapultUnit().initCatapult();
   }
   
   
   public static CatapultUnit createWith(TrainingSlot slot, WorldModel world, int flags){
      return new  CatapultUnit().configure(slot, world, flags);
   }
   
    public final CatapultUnit configure(TrainingSlot slot, WorldModel world, int flags){
      super.setup(slot, world, flags);
      return this;
    }
    @Override
    public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(1548897212);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    @Override
    public void updateProgress(float deltaTime)
	{
		GameplayScene menu = HudScreen.getInstance().getMenu();
		
		float cx = CalculationUtil.centerX(this);
		float cy = CalculationUtil.centerY(this);
		
		
		// State 2, a completed or stopped action, or an attack type of 0 skip the start check and
		// leave only the timer below.
		if ((!completed) && (!stoppedFlag) && (state != 2) && HudScreen.getInstance().getState().attackType != 0)
		{
			// nothing in range: stop here for this frame
			if (menu.collectInRadius(cx, cy, getConfig().damage, getHitFlags(), getMaskFlags()).getSize() <= 0)
			{
				// Returning here also skips the timer, so a wind-up already under way pauses while
				// no target is in range.
				return;
			}
			
			if (!attacking){
				attacking = true;
				// cell must be a RearmMenu, or the cast throws.
				RearmMenu cbuilding = (RearmMenu)cell;
				cbuilding.sprites.scale(1.0F, 1.0F);
				Camera.shake(2.0F, 2.5F);
				menu.soundSystem.playSound(2051996643, true);
				
				HudScreen.getInstance().getState().catapultAnimation.playAnimation("CatapultAttacking", false);
			}
		}
		
		if (this.attacking)
		{
			this.elapsedTime += deltaTime;
			
			// Example: with a delay of 1.5 and frames of 0.5, elapsedTime reaches 1.5 on the third
			// frame and the hit fires then.
			if (this.elapsedTime >= getConfig().delay)
			{
				ResourceRecord congratsSpec = loadSprite();
				HudScreen.getInstance().getPanel().createAndPlace(congratsSpec).setPosition((int)cx, (int)cy);
				
				completed = true;
				stoppedFlag = true;
				
				// Only attack modes 0, 1 and 6, with an opponent set, report the troop to the
				// battle state.
				if (((HudScreen.getInstance().getState().attackMode == 0) || (HudScreen.getInstance().getState().attackMode == 6) || (HudScreen.getInstance().getState().attackMode == 1)) && (HudScreen.getInstance().getState().opponent != null))
				{
					HudScreen.getInstance().getState().reportTroop(this);
				}
				
				RearmMenu cbuilding = (RearmMenu)cell;
				cbuilding.activateEffect();
				
				HudScreen.getInstance().getMenu().soundSystem.playSound(targetId, true);
				Camera.shake(0.5F, 0.12F);
				this.attacking = false;
			}
		}
	}
    public final CatapultUnit initCatapult(){
    reset();
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
    }
    
    @Override
    public int computeSize(){
        int size = 0;
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        count+=super.countFields();
        return count;
    }
    public int typeHash =-47863478;
}

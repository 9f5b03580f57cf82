/*
 * Walker subtype that turns a bundle into a placed unit. getBundle wraps a unit record by id in a
 * UnitWrapper; putBundle unwraps it, picks the variant for the player's troop level and places it
 * beside the walker. It may then attach the unit to a target before updating troop counts,
 * tracking and sound. Serialization adds nothing beyond the parent.
 */
package com.teltatra.unit;

import com.teltatra.ai.behavior.ShotLauncher;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.analytics.game.events.CommandTentEvents;
import com.teltatra.app.state.CampGameState;
import com.teltatra.cache.Bundle;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Vec22;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;

public class UnitCommand extends Walker {
   public static UnitCommand createUnitCommand(){
      return new  UnitCommand().initialize();
   }
   
   
   public static UnitCommand createWith(TrainTroopPanel panel, WorldModel world, int flags){
      return new  UnitCommand().configure(panel, world, flags);
   }
   
    public final UnitCommand configure(TrainTroopPanel panel, WorldModel world, int flags){
      super.init(panel, world, flags);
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
     writer.writeInt(620147145);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final UnitCommand initialize(){
    resetWalker();
   
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
    }
    
    @Override
    public void restore(WorldPersistor persistor){
       super.restore(persistor);
    }
    @Override
    public Bundle getBundle(int id)
	{
		// Returns null when no unit record for this id casts to Unit.
		return UnitWrapper.fromId(id);
	}
    /**
     * item must be a UnitWrapper, or the cast throws.
     */
    public final Unit getUnit(Bundle item)
	{
		UnitWrapper wrapper = (UnitWrapper)item;
		return wrapper.getUnit();
	}
    
    @Override
    public void putBundle(Bundle item)
	{
		Unit unit = getUnit(item);
		// size holds the unit's capacity; it keys the troop level lookup and is later added to the
		// troop count and sent with the tracking event.
		int size = unit.capacity;
		int level = ClientState.getInstance().getTroopLevel(size);
		unit = getUnit(item).getVariant(level);
		
		// The spawn lands one past the walker's scaled extent on each axis, and the placed object
		// must be a ShotLauncher for the cast.
		ShotLauncher spawned = (ShotLauncher)HudScreen.getInstance().getState().getBattleData().placeBuilding(unit, UnitFlags.defenderFlag, this.x + (int)getScaleX() + 1, this.y + (int)getScaleY() + 1, false, null);
		
		// Targeting runs outside the camp scene, or inside it only while campActive is set.
		if (!(GameScreen.getInstance().currentScene instanceof CampGameState) || ((CampGameState)GameScreen.getInstance().currentScene).campActive)
		{
			StaticUnit target = ShotLauncher.pickTarget();
			if (target != null)
			{
				// place the unit on a random tile of the target
				Vec22List path = target.getTilePath();
				// A random tile from the target's path becomes the spawn position, and the
				// target's rendered unit becomes the pending target.
				Vec22 pair = path.get(LaggedFibonacciRandom.nextIntInRange(0, path.getSize()));
				spawned.setPosition((int)pair.x, (int)pair.y);
				spawned.getController().setPendingTarget(target.getRenderedUnit());
				target.addChild(spawned);
			}
		}
				
		// Entry 63 (the troop count and room) is computed again from the sources.
		HudScreen.getInstance().getMenu().eventContext.rebuild();
		ClientState userInfo = ClientState.getInstance();
		// The count is raised after the rebuild above, by the unit's capacity.
		userInfo.addTroopCount(size); 
		CommandTentEvents.trackEvent(-2147483645, size);
		GameplayScene menu = HudScreen.getInstance().getMenu();
		menu.soundSystem.playSound(1808536406, 15);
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

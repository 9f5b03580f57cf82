/*
 * Holds one int field, amount, and hooks that act on the current battle's world model. readField
 * restores fields by short tag, and writeHeader emits a type tag, the countFields total and then
 * writeFields, so countFields and writeFields must apply the same tests. matchesStats and
 * applyStats each resolve a troop id from the HUD menu and the game layout, then call
 * computeOffset on the battle world's event context.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.engine.WorldModel;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;

public class AutoTrainToggle extends StaticUnitClass {
   public static AutoTrainToggle createAutoTrainToggle(){
      return new  AutoTrainToggle().initialize();
   }
   
   
   
   /**
    * Tag -28218 fills amount; any other tag goes to the parent's reader.
    */
   @Override
   public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
      case -28218:{
        amount = reader.readInt();
        break;}
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(349638526);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final AutoTrainToggle initialize(){
    resetClass();
    amount = 0;
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
       // A zero amount is left out, so a reader that starts from initialize gets zero back.
       if(amount!=0)
       {  writer.writeShort((short) -28218);
           writer.writeInt(amount);
           
       }
    }
    
    @Override
    public boolean matchesStats(WorldModel world)
	{
		// The skills entry is picked by the size of the owner-2 selection, so that selection must
		// hold at least one item for the index size - 1 to be valid.
		int size = HudScreen.getInstance().getMenu().selectByOwner(2).getSize();
		int troopId = GameScreen.getInstance().layout.skills[size - 1];
		
		BattleScene battleState = HudScreen.getInstance().getState();
		ResourceRef spec = ComponentBase.getInstance().store.findAgent(21);
		// True only when computeOffset, run with its last argument true, returns zero; applyStats
		// makes the same call with false and discards the result.
		return battleState.getBattleData().getWorldModel().eventContext.computeOffset(spec, troopId, -1, true) == 0;
	}
    @Override
    public void applyStats(WorldModel world)
	{
		int size = HudScreen.getInstance().getMenu().selectByOwner(2).getSize();
		int troopId = GameScreen.getInstance().layout.skills[size - 1];
		
		BattleScene battleState = HudScreen.getInstance().getState();
		ResourceRef spec = ComponentBase.getInstance().store.findAgent(21);
		battleState.getBattleData().getWorldModel().eventContext.computeOffset(spec, troopId, -1, false);
	}
    
    @Override
    public int computeSize(){
        int size = 0;
        if(MathUtil.absInt(amount)>100000)
        {  size+=(amount>>4);
           
        }
        else
        {  size+=amount;
           
        }
        
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        if(amount!=0)
        {  count++;
           
        }
        count+=super.countFields();
        return count;
    }
    public int amount;
    public int typeHash =-47863478;
}

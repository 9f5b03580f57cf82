/*
 * Holds one troop entry: level, name, index, rank, quantity and two timers, read by tag and
 * written only when they differ from initialize's defaults. Static helpers look troops up in the
 * save state's registry and map unitIndex to a value in levelTable, which initTable must fill
 * before getLevelValue is called. countFields applies the same tests as writeFields, keeping the
 * header count equal to the tags written.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.game.definitions.TroopDefinition;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UnitInfo extends Identified {
   /**
    * Replaces the table on each call; getLevelValue reads it by unitIndex.
    */
   public static void initTable(){
     levelTable = new int[]{ 825093890,-15469996,1281184564};
     
   }
   public static int[] levelTable;

   /**
    * The troop of the given type id as the save state's registry holds it, for a battle log row.
    */
   public static TroopDefinition getInfantry(int type){
     // The cast requires the registry entry for type to be a TroopDefinition.
     return (TroopDefinition) PersistentDataScreen.getInstance().getSaveState().lookup(type);
   }

   /**
    * Ranged troops are looked up the same way as infantry.
    */
   public static TroopDefinition getRanged(int type){
     return getInfantry(type);
   }
   public static UnitInfo createUnitInfo(){
      return new  UnitInfo().initialize();
   }
   
   
   
   @Override
   public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
      // Tags 9353, 3580 and -15854 are the numbers SpawnTable uses for duration, delay and name;
      // here they fill cooldown, timeSeconds and name.
      case 2438:{
        unitIndex = reader.readInt();
        break;}
      case -29153:{
        level = reader.readInt();
        break;}
      case -15854:{
        name = reader.readString();
        break;}
      case 9353:{
        cooldown = reader.readInt();
        break;}
      case 28848:{
        rank = reader.readInt();
        break;}
      case -2025:{
        quantity = reader.readInt();
        break;}
      case 3580:{
        timeSeconds = reader.readInt();
        break;}
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(-1122860051);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final int getLevelValue()
	{
		// unitIndex must lie from 0 to 2 for the three-entry table, and initTable must have run.
		return levelTable[unitIndex];
	}
    
    public final UnitInfo initialize(){
    resetIdentified();
    level = 0;
    name = "";
    unitIndex = 0;
    rank = 0;
    quantity = 0;
    // This value marks timeSeconds and cooldown as unset; writeFields and countFields skip them
    // while they hold it.
    timeSeconds = -1933716098;
    cooldown = -1933716098;
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
       if(level!=0)
       {  writer.writeShort((short) -29153);
           writer.writeInt(level);
           
       }
       // An empty name is not written, so a reader starting from initialize keeps the empty
       // default.
       if(!StringUtils.isEqual(name, ""))
       {  writer.writeShort((short) -15854);
           writer.writeString(name);
           
       }
       if(unitIndex!=0)
       {  writer.writeShort((short) 2438);
           writer.writeInt(unitIndex);
           
       }
       if(rank!=0)
       {  writer.writeShort((short) 28848);
           writer.writeInt(rank);
           
       }
       if(quantity!=0)
       {  writer.writeShort((short) -2025);
           writer.writeInt(quantity);
           
       }
       if(timeSeconds!=-1933716098)
       {  writer.writeShort((short) 3580);
           writer.writeInt(timeSeconds);
           
       }
       if(cooldown!=-1933716098)
       {  writer.writeShort((short) 9353);
           writer.writeInt(cooldown);
           
       }
    }
    
    @Override
    public int computeSize(){
        int size = 0;
        // Each int adds its own value when within 100000 in magnitude, else a sixteenth through an
        // arithmetic shift. Example: level 3, rank 2, quantity 50 and timeSeconds 160000 add 3, 2,
        // 50 and 10000.
        if(MathUtil.absInt(level)>100000)
        {  size+=(level>>4);
           
        }
        else
        {  size+=level;
           
        }
        
        if(MathUtil.absInt(unitIndex)>100000)
        {  size+=(unitIndex>>4);
           
        }
        else
        {  size+=unitIndex;
           
        }
        
        if(MathUtil.absInt(rank)>100000)
        {  size+=(rank>>4);
           
        }
        else
        {  size+=rank;
           
        }
        
        if(MathUtil.absInt(quantity)>100000)
        {  size+=(quantity>>4);
           
        }
        else
        {  size+=quantity;
           
        }
        
        // The unset value exceeds 100000 in magnitude, so an unset timer still adds its shifted
        // form.
        if(MathUtil.absInt(timeSeconds)>100000)
        {  size+=(timeSeconds>>4);
           
        }
        else
        {  size+=timeSeconds;
           
        }
        
        if(MathUtil.absInt(cooldown)>100000)
        {  size+=(cooldown>>4);
           
        }
        else
        {  size+=cooldown;
           
        }
        
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        if(level!=0)
        {  count++;
           
        }
        if(!StringUtils.isEqual(name, ""))
        {  count++;
           
        }
        if(unitIndex!=0)
        {  count++;
           
        }
        if(rank!=0)
        {  count++;
           
        }
        if(quantity!=0)
        {  count++;
           
        }
        if(timeSeconds!=-1933716098)
        {  count++;
           
        }
        if(cooldown!=-1933716098)
        {  count++;
           
        }
        count+=super.countFields();
        return count;
    }
    public int level;
    public String name;
    public int unitIndex;
    public int rank;
    public int quantity;
    public int timeSeconds;
    public int cooldown;
    public int typeHash =-47863478;
}

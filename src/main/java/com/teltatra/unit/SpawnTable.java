/*
 * Holds a name, three ints and eight int arrays, each read by tag and written only when it differs
 * from initialize's defaults; countFields mirrors every writeFields test. pickWeightedEntry draws
 * one entry id by weight from the parallel weights and entryIds arrays and resolves it through the
 * save state. saveHash and isChanged compare the current computeSize total with a stored one to
 * spot edits.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.hud.PersistentDataScreen;

public class SpawnTable extends Identified {
   public static SpawnTable createSpawnTable(){
      return new  SpawnTable().initialize();
   }
   
   
   
   /**
    * Tags match those in writeFields; an unknown tag is passed to the Identified reader, so base
    * fields share this switch.
    */
   @Override
   public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
      case -31055:{
        costs = reader.readIntArray();
        break;}
      case 1244:{
        rewards = reader.readIntArray();
        break;}
      case 12930:{
        buildingIds = reader.readIntArray();
        break;}
      case 29143:{
        entryIds = reader.readIntArray();
        break;}
      case -632:{
        minLevel = reader.readInt();
        break;}
      case 9353:{
        duration = reader.readInt();
        break;}
      case -28052:{
        weights = reader.readIntArray();
        break;}
      case 26628:{
        unitIds = reader.readIntArray();
        break;}
      case 3580:{
        delay = reader.readInt();
        break;}
      case 27533:{
        times = reader.readIntArray();
        break;}
      case -15854:{
        name = reader.readString();
        break;}
      case 2842:{
        requirements = reader.readIntArray();
        break;}
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(1077291187);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final UnitInfo pickWeightedEntry()
	{
		// weights must be non-null; every weight adds into one int total, which wraps if the
		// weights are very large.
		int weightTotal = 0;
		for (int idx = 0; idx < this.weights.length; idx++)
		{
			weightTotal += this.weights[idx];
		} 
		
		// The save state receives this table's entry ids before linkById resolves the chosen one.
		PersistentDataScreen.getInstance().getSaveState().setEntryIds(this.entryIds);
		// weighted random pick: first entry whose running weight exceeds the roll
		int idxRng = LaggedFibonacciRandom.nextScaled(weightTotal);
		int idxValue = 0;
		// Example: weights {3, 1, 6} give a total of 10; a roll of 3 passes index 0 (running 3),
		// stops at index 1 (running 4 > 3) and returns entryIds[1]. entryIds needs at least as
		// many items as weights.
		for (int idx = 0; idx < this.weights.length; idx++)
		{
			idxValue += this.weights[idx];
			
			if (idxValue > idxRng)
			{
				UnitInfo entry = PersistentDataScreen.getInstance().getSaveState().linkById(this.entryIds[idx]);
			
				return entry;
			}
		} 
		
		// Reached when no running total exceeds the roll, so callers must handle null.
		return null;
	}
    
    public final SpawnTable initialize(){
    resetIdentified();
    name = "";
    minLevel = 0;
    unitIds = null;
    buildingIds = null;
    costs = null;
    times = null;
    rewards = null;
    requirements = null;
    entryIds = null;
    weights = null;
    // This value marks delay and duration as unset: writeFields and countFields skip them while
    // they hold it.
    delay = -1933716098;
    duration = -1933716098;
    return this;
}

    public final void saveHash()
	{
		// Must run before isChanged means anything; until then savedHash holds its field default.
		savedHash = computeSize();
	}
    public final boolean isChanged()
	{
		// Only minLevel, delay, duration and the parent's total feed computeSize, so an edit to
		// name or an array alone does not show here.
		return computeSize() != savedHash;
	}
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
       // Each field is written as a short tag then its value; the order differs from readField's
       // switch, which works because fields are matched by tag, not position.
       if(!StringUtils.isEqual(name, ""))
       {  writer.writeShort((short) -15854);
           writer.writeString(name);
           
       }
       if(minLevel!=0)
       {  writer.writeShort((short) -632);
           writer.writeInt(minLevel);
           
       }
       if(unitIds!=null)
       {  writer.writeShort((short) 26628);
           writer.writeIntArray(unitIds);
           
       }
       if(buildingIds!=null)
       {  writer.writeShort((short) 12930);
           writer.writeIntArray(buildingIds);
           
       }
       if(costs!=null)
       {  writer.writeShort((short) -31055);
           writer.writeIntArray(costs);
           
       }
       if(times!=null)
       {  writer.writeShort((short) 27533);
           writer.writeIntArray(times);
           
       }
       if(rewards!=null)
       {  writer.writeShort((short) 1244);
           writer.writeIntArray(rewards);
           
       }
       if(requirements!=null)
       {  writer.writeShort((short) 2842);
           writer.writeIntArray(requirements);
           
       }
       if(entryIds!=null)
       {  writer.writeShort((short) 29143);
           writer.writeIntArray(entryIds);
           
       }
       if(weights!=null)
       {  writer.writeShort((short) -28052);
           writer.writeIntArray(weights);
           
       }
       if(delay!=-1933716098)
       {  writer.writeShort((short) 3580);
           writer.writeInt(delay);
           
       }
       if(duration!=-1933716098)
       {  writer.writeShort((short) 9353);
           writer.writeInt(duration);
           
       }
    }
    
    @Override
    public int computeSize(){
        int size = 0;
        // Values beyond 100000 in magnitude add a sixteenth through an arithmetic shift, smaller
        // ones add as is. Example: minLevel 5 adds 5, delay 320000 adds 20000.
        if(MathUtil.absInt(minLevel)>100000)
        {  size+=(minLevel>>4);
           
        }
        else
        {  size+=minLevel;
           
        }
        
        // The unset delay value exceeds 100000 in magnitude, so it still adds its shifted form.
        if(MathUtil.absInt(delay)>100000)
        {  size+=(delay>>4);
           
        }
        else
        {  size+=delay;
           
        }
        
        if(MathUtil.absInt(duration)>100000)
        {  size+=(duration>>4);
           
        }
        else
        {  size+=duration;
           
        }
        
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        if(!StringUtils.isEqual(name, ""))
        {  count++;
           
        }
        if(minLevel!=0)
        {  count++;
           
        }
        if(unitIds!=null)
        {  count++;
           
        }
        if(buildingIds!=null)
        {  count++;
           
        }
        if(costs!=null)
        {  count++;
           
        }
        if(times!=null)
        {  count++;
           
        }
        if(rewards!=null)
        {  count++;
           
        }
        if(requirements!=null)
        {  count++;
           
        }
        if(entryIds!=null)
        {  count++;
           
        }
        if(weights!=null)
        {  count++;
           
        }
        if(delay!=-1933716098)
        {  count++;
           
        }
        if(duration!=-1933716098)
        {  count++;
           
        }
        count+=super.countFields();
        return count;
    }
    public String name;
    public int minLevel;
    public int delay;
    public int duration;
    public int[] unitIds;
    public int[] buildingIds;
    public int[] costs;
    public int[] times;
    public int[] rewards;
    public int[] requirements;
    public int[] entryIds;
    public int[] weights;
    public int savedHash =-47863478;
}

/*
 * Spec subtype adding one serialized int, slotIndex, and relabelling action buttons. buildLabels
 * takes the parent's label list and sets each entry's buttonName to the train-troop button before
 * returning that same list; slotIndex is tagged and written only when non-zero.
 */
package com.teltatra.unit;

import com.teltatra.collections.ActionItemBindingList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class TrainTroopPanel extends Spec {
   public static TrainTroopPanel createTrainTroopPanel(){
      return new  TrainTroopPanel().initialize();
   }
   
   
   
   @Override
   public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
      case 31196:{
        slotIndex = reader.readInt();
        break;}
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(769686282);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    @Override
    public ActionItemBindingList buildLabels()
	{
		ActionItemBindingList label = super.buildLabels();
		// Every entry is overwritten, whatever button the parent assigned.
		for (int i = 0 ; i < label.getSize() ; i ++)
		{
			label.get(i).buttonName = "ActionPanel_TrainTroopButton";
		}
		return label;
	}
    public final TrainTroopPanel initialize(){
    resetSpec();
    slotIndex = 0;
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
       // countFields counts slotIndex under the same non-zero test, keeping the header's count
       // equal to the tags written.
       if(slotIndex!=0)
       {  writer.writeShort((short) 31196);
           writer.writeInt(slotIndex);
           
       }
    }
    
    @Override
    public int computeSize(){
        int size = 0;
        // Example: slotIndex 4 adds 4; slotIndex 160000 adds 10000.
        if(MathUtil.absInt(slotIndex)>100000)
        {  size+=(slotIndex>>4);
           
        }
        else
        {  size+=slotIndex;
           
        }
        
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        if(slotIndex!=0)
        {  count++;
           
        }
        count+=super.countFields();
        return count;
    }
    public int slotIndex;
    public int typeHash =-47863478;
}

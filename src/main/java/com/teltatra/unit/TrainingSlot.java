/*
 * ActionConfig subtype with one serialized int, index, read under tag 20794 and written only when
 * non-zero. writeHeader emits the type tag, the countFields total and then the fields, so the
 * non-zero test in countFields must match the one in writeFields.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class TrainingSlot extends ActionConfig {
   public static TrainingSlot createTrainingSlot(){
      return new  TrainingSlot().initialize();
   }
   
   
   
   @Override
   public void readField(ValueReader reader, short fieldId){
     switch(fieldId){
      case 20794:{
        index = reader.readInt();
        break;}
     default:
        super.readField(reader,fieldId);
        break;
     }
   }
   @Override
   public void writeHeader(DataWriter writer){
     writer.writeInt(-862002124);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final TrainingSlot initialize(){
    // The parent is reset first, then index returns to the zero default that writeFields leaves
    // out.
    resetActionConfig();
    index = 0;
    return this;
}

    
    @Override
    public void writeFields(DataWriter writer){
       super.writeFields(writer);
       if(index!=0)
       {  writer.writeShort((short) 20794);
           writer.writeInt(index);
           
       }
    }
    
    @Override
    public int computeSize(){
        int size = 0;
        // Example: index -3 adds -3; index 200000 adds 12500.
        if(MathUtil.absInt(index)>100000)
        {  size+=(index>>4);
           
        }
        else
        {  size+=index;
           
        }
        
        size+=super.computeSize();
        return size;
    }
    
    @Override
    public int countFields(){
        int count = 0;
        if(index!=0)
        {  count++;
           
        }
        count+=super.countFields();
        return count;
    }
    public int index;
    public int typeHash =-47863478;
}

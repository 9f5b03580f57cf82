/*
 * Entity subtype with no fields of its own: reading, writing, counting and sizing all defer to the
 * parent, and writeHeader puts this type's tag and the field count before the parent's fields.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class EmptyMessage extends Entity {
   public static EmptyMessage createEmptyMessage(){
      return new  EmptyMessage().initialize();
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
     // The header is the type tag, then the field count, then the fields, in that order.
     writer.writeInt(1684216593);
     writer.writeInt(countFields());
     writeFields(writer);
   }
    public final EmptyMessage initialize(){
    resetEntity();
   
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

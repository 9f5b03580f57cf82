/*
 * Holds a resource reference (id, name and flags) that serializes as tagged fields: writeHeader
 * emits a type marker, the field count and then writeFields, and readField maps each tag back to
 * its field, passing unknown tags to the superclass. Fields still at their resetResource defaults
 * are neither written nor counted, so writeFields and countFields must apply the same tests or the
 * count will not match the fields that follow it.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ResourceRef
extends Identified
{
    public int resourceId;
    public int flags;
    public String resourceName;
    public int savedHash = -47863478;
    public static ResourceRef newInstance()
    {
       return(new ResourceRef().resetResource());
    }
    @Override
    public void readField(ValueReader reader, short tag)
    {
       // The negative cases are the shorts written in writeFields: (short) 0x84EE is -31506,
       // (short) 0xD5A8 is -10840 and 0x0DFC is 3580.
       switch(tag)
       {
          case -31506:
             flags = reader.readInt();
          break;
          case -10840:
             resourceName = reader.readString();
          break;
          case 3580:
             resourceId = reader.readInt();
          break;

          default:
             super.readField(reader, tag);
          break;
       }
    }
    @Override
    public void writeHeader(DataWriter writer)
    {
       writer.writeInt(0x3D595315);
       writer.writeInt(countFields());
       writeFields(writer);
    }
    public final ResourceRef resetResource()
    {
       resetIdentified();
       resourceId = 0x8CBDD57E;
       resourceName = "";
       flags = 0;
       return(this);
    }
    @Override
    public void writeFields(DataWriter writer)
    {
       super.writeFields(writer);

       if(!(resourceId == 0x8CBDD57E))
       {
          writer.writeShort((short) 0x0DFC);
          writer.writeInt(resourceId);
       }

       if(StringUtils.isEqual(resourceName, "") == false)
       {
          writer.writeShort((short) 0xD5A8);
          writer.writeString(resourceName);
       }

       if(!(flags == 0))
       {
          writer.writeShort((short) 0x84EE);
          writer.writeInt(flags);
       }
    }
    @Override
    public int computeSize()
    {
       int result = 0;

       // Sums resourceId and flags onto the superclass value, each shifted right four bits when
       // its magnitude exceeds 100000 (so 200000 adds 12500); resourceName does not enter the sum.
       result += (MathUtil.absInt(resourceId) > 100000) ? (resourceId >> 4) : resourceId;

       result += (MathUtil.absInt(flags) > 100000) ? (flags >> 4) : flags;
       result += super.computeSize();
       return(result);
    }
    @Override
    public int countFields()
    {
       int result = 0;
       result = super.countFields();

       if(!(resourceId == 0x8CBDD57E))
          result += 1;

       if(StringUtils.isEqual(resourceName, "") == false)
          result += 1;

       if(!(flags == 0))
          result += 1;
       return(result);
    }
}

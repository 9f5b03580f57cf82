/*
 * Holds per-sprite stats (amount, weight and level2) as tagged fields that are skipped while zero;
 * RouteSprite.init scales weight into its per-advance path step. saveHash stores computeSize as a
 * checksum and isChanged compares the current value against it, so until saveHash runs isChanged
 * compares against the initial savedHash.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class SpriteStats
extends Profile
{
    public int amount;
    public float weight;
    public int level2;
    public int savedHash = -47863478;
    public static SpriteStats newInstance()
    {
       return(new SpriteStats().resetStats());
    }
    @Override
    public void readField(ValueReader reader, short tag)
    {
       // The tags match the shorts written in writeFields: (short) 0x8E1F is -29153, (short)
       // 0xF1D0 is -3632 and 0x1B44 is 6980.
       switch(tag)
       {
          case -29153:
             amount = reader.readInt();
          break;
          case -3632:
             weight = reader.readFloat();
          break;
          case 6980:
             level2 = reader.readInt();
          break;
          default:
             super.readField(reader, tag);
          break;
       }
    }
    @Override
    public void writeHeader(DataWriter writer)
    {
       writer.writeInt(0x2B363C3D);
       writer.writeInt(countFields());
       writeFields(writer);
    }
    public final SpriteStats resetStats()
    {
       resetProfile();
       level2 = 0;
       amount = 0;
       weight = 0.0f;
       return(this);
    }
    /**
     * Remember the current content hash.
     */
    public final void saveHash()
    {
        savedHash = computeSize();
    }
    /**
     * Check if the content hash differs from the one saved last.
     */
    public final boolean isChanged()
    {
        return((computeSize() != savedHash));
    }
    @Override
    public void writeFields(DataWriter writer)
    {
       super.writeFields(writer);

       if(level2 != 0)
       {
          writer.writeShort((short) 0x1B44);
          writer.writeInt(level2);
       }

       if(amount != 0)
       {
          writer.writeShort((short) 0x8E1F);
          writer.writeInt(amount);
       }

       if(!(weight == 0.0f))
       {
          writer.writeShort((short) 0xF1D0);
          writer.writeFloat(weight);
       }
    }
    @Override
    public int computeSize()
    {
       int result = 0;

       // Large magnitudes are shifted right four bits, so a level2 of 160000 adds 10000.
       result += (MathUtil.absInt(level2) > 100000) ? (level2 >> 4) : level2;

       result += (MathUtil.absInt(amount) > 100000) ? (amount >> 4) : amount;

       // weight is truncated, so changes within the same whole number leave the sum unchanged: 2.3
       // and 2.7 both add 2, and isChanged stays false.
       result += (int) weight;
       result += super.computeSize();
       return(result);
    }
    @Override
    public int countFields()
    {
       int result = 0;
       result = super.countFields();

       if(!(level2 == 0))
          result += 1;

       if(!(amount == 0))
          result += 1;

       // weight is counted whenever it is non-zero, matching the float test in writeFields.
       if(!(weight == 0))
          result += 1;

       return(result);
    }
}

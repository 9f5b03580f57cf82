/*
 * Carries two strings, twelve int counters and levels, and two flags, and moves them through the
 * same tagged format as the other BaseMessage types. create runs init to set defaults, readField
 * assigns one field per incoming tag, and writeHeader emits a fixed int, the countFields total,
 * then the tag-value pairs from writeFields. Only fields that differ from their init defaults are
 * written, and countFields mirrors those tests one for one. Fields that share a name with
 * ClientConfig's also share its tag numbers, such as -27191 for firstLevel.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DeviceProfile extends BaseMessage {
    public String    title;
    public String    label;
    public int    lowCount;
    public int    midCount;
    public int    highCount;
    public int    firstLevel;
    public int    secondLevel;
    public int    thirdLevel;
    public int    fourthLevel;
    public int    fifthLevel;
    public int    sixthLevel;
    public int    seventhLevel;
    public int    eighthLevel;
    public int    ninthLevel;
    public boolean    enabled;
    public boolean    visible;
    public int typeId = -47863478;



    /**
     * The only factory here; the fields are public and can be assigned after init has set the
     * defaults.
     */
    public static DeviceProfile create() {
        return new DeviceProfile().init();
    }

    /**
     * Each tag maps to one field and reads a value of that field's type; unknown tags fall through
     * to BaseMessage. Absent tags leave fields unchanged. An instance made with new alone and not
     * inited would keep Java defaults, meaning null strings and false flags, unlike init's true
     * flags.
     */
    @Override
    public void readField(ValueReader src, short fieldNum) {
        switch (fieldNum) {
            case -27191:
                firstLevel = src.readInt();
            break;
            case -23902:
                ninthLevel = src.readInt();
            break;
            case -21863:
                secondLevel = src.readInt();
            break;
            case -15424:
                midCount = src.readInt();
            break;
            case -4174:
                highCount = src.readInt();
            break;
            case -3040:
                lowCount = src.readInt();
            break;
            case -2095:
                label = src.readString();
            break;
            case 1131:
                eighthLevel = src.readInt();
            break;
            case 2548:
                thirdLevel = src.readInt();
            break;
            case 15358:
                enabled = src.readBoolean();
            break;
            case 18362:
                title = src.readString();
            break;
            case 18712:
                fifthLevel = src.readInt();
            break;
            case 23778:
                seventhLevel = src.readInt();
            break;
            case 23904:
                visible = src.readBoolean();
            break;
            case 24452:
                sixthLevel = src.readInt();
            break;
            case 30672:
                fourthLevel = src.readInt();
            break;
            default:
                super.readField(src, fieldNum);
            break;
        }
    }

    /**
     * Writes a fixed int, then countFields, then writeFields; the count must match the pairs that
     * follow.
     */
    @Override
    public void writeHeader(DataWriter dst) {
        dst.writeInt(726660817);
        dst.writeInt(countFields());
    	writeFields(dst);
    }

    /**
     * Both flags default to true, so a profile carries them in its output only when one is false;
     * strings start empty and every int at zero.
     */
    public final DeviceProfile init() {
        resetBase();
        title = "";
        label = "";
        lowCount = 0;
        midCount = 0;
        highCount = 0;
        firstLevel = 0;
        secondLevel = 0;
        thirdLevel = 0;
        fourthLevel = 0;
        fifthLevel = 0;
        sixthLevel = 0;
        seventhLevel = 0;
        eighthLevel = 0;
        ninthLevel = 0;
        enabled = true;
        visible = true;
        return this;
    }

    /**
     * Emits fields in declaration order, each as a short tag followed by its value. The literals
     * 0x5F84, 0x5CE2, 0x046B and 0x5D60 equal 24452, 23778, 1131 and 23904, the sixthLevel,
     * seventhLevel, eighthLevel and visible cases in readField.
     */
    @Override
    public void writeFields(DataWriter dst) {
        super.writeFields(dst);
        if (!StringUtils.areEqual(title, "")) {
            dst.writeShort((short) 0x47BA);
            dst.writeString(title);
        }
        if (!StringUtils.areEqual(label, "")) {
            dst.writeShort((short) 0xF7D1);
            dst.writeString(label);
        }
        if (lowCount != 0) {
            dst.writeShort((short) -3040);
            dst.writeInt(lowCount);
        }
        if (midCount != 0) {
            dst.writeShort((short) -15424);
            dst.writeInt(midCount);
        }
        if (highCount != 0) {
            dst.writeShort((short) -4174);
            dst.writeInt(highCount);
        }
        if (firstLevel != 0) {
            dst.writeShort((short) -27191);
            dst.writeInt(firstLevel);
        }
        if (secondLevel != 0) {
            dst.writeShort((short) -21863);
            dst.writeInt(secondLevel);
        }
        if (thirdLevel != 0) {
            dst.writeShort((short) 2548);
            dst.writeInt(thirdLevel);
        }
        if (fourthLevel != 0) {
            dst.writeShort((short) 0x77D0);
            dst.writeInt(fourthLevel);
        }
        if (fifthLevel != 0) {
            dst.writeShort((short) 0x4918);
            dst.writeInt(fifthLevel);
        }
        if (sixthLevel != 0) {
            dst.writeShort((short) 0x5F84);
            dst.writeInt(sixthLevel);
        }
        if (seventhLevel != 0) {
            dst.writeShort((short) 0x5CE2);
            dst.writeInt(seventhLevel);
        }
        if (eighthLevel != 0) {
            dst.writeShort((short) 0x046B);
            dst.writeInt(eighthLevel);
        }
        if (ninthLevel != 0) {
            dst.writeShort((short) -23902);
            dst.writeInt(ninthLevel);
        }
        if (!enabled) {
            dst.writeShort((short) 0x3BFE);
            dst.writeBoolean(enabled);
        }
        // visible follows the same rule as enabled: it is written only when false.
        if (!visible) {
            dst.writeShort((short) 0x5D60);
            dst.writeBoolean(visible);
        }
    }

    /**
     * Adds the twelve ints, and any one above 100000 in magnitude is shifted right by four first.
     * For instance, ninthLevel 320000 adds 20000 while sixthLevel -5 adds -5. title, label and the
     * two flags do not contribute.
     */
    @Override
    public int computeSize() {
        // values above 100000 in magnitude are added at one sixteenth
        int s = 0;
        {
            int val = lowCount;
            int absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = midCount;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = highCount;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = firstLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = secondLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = thirdLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = fourthLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = fifthLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = sixthLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = seventhLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = eighthLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = ninthLevel;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
        }
        return s + super.computeSize();
    }

    /**
     * Each line repeats a test from writeFields so the count written by writeHeader matches the
     * output. A profile whose only change from init is visible false yields super.countFields() +
     * 1.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(title, "")) count++;
        if (!StringUtils.areEqual(label, "")) count++;
        if (lowCount != 0) count++;
        if (midCount != 0) count++;
        if (highCount != 0) count++;
        if (firstLevel != 0) count++;
        if (secondLevel != 0) count++;
        if (thirdLevel != 0) count++;
        if (fourthLevel != 0) count++;
        if (fifthLevel != 0) count++;
        if (sixthLevel != 0) count++;
        if (seventhLevel != 0) count++;
        if (eighthLevel != 0) count++;
        if (ninthLevel != 0) count++;
        if (!enabled) count++;
        if (!visible) count++;
        return count;
    }

}

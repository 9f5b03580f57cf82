/*
 * Carries a flat record of seven strings, twelve ints besides typeId, and one boolean, and
 * converts it to and from a tagged binary form through the BaseMessage hooks. init or setAll
 * resets the base state and fills every field; readField assigns one field per short tag and
 * passes unknown tags to the superclass. writeHeader writes a fixed int, the total from
 * countFields, then the tag-value pairs from writeFields. Fields still at their init default are
 * left out of the output, so countFields and writeFields must apply the same tests, and
 * computeSize folds the int fields into one weighted sum.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ClientConfig extends BaseMessage {
    public String    title;
    public String    subtitle;
    public String    iconUrl;
    public String    imageUrl;
    public String    label;
    public int    lowCount;
    public String    description;
    public int    midCount;
    public int    secondLevel;
    public int    thirdLevel;
    public int    highCount;
    public int    fourthLevel;
    public int    firstLevel;
    public int    fifthLevel;
    public boolean    enabled;
    public String    footer;
    public int    priority;
    public int    rank;
    public int    score;
    public int    weight;
    public int typeId = -47863478;



    /**
     * Returns a new instance put through init, so every field starts at the value writeFields
     * treats as absent.
     */
    public static ClientConfig create() {
        return new ClientConfig().init();
    }

    /**
     * Builds through setAll rather than init; setAll assigns all twenty fields itself, so no
     * default from init is needed.
     */
    public static ClientConfig createWith(String title, String subtitle, String iconUrl, String imageUrl, String label, int lowCount, String description, int midCount, int secondLevel, int thirdLevel, int highCount, int fourthLevel, int firstLevel, int fifthLevel, boolean enabled, String footer, int priority, int rank, int score, int weight) {
        return new ClientConfig().setAll(title, subtitle, iconUrl, imageUrl, label, lowCount, description, midCount, secondLevel, thirdLevel, highCount, fourthLevel, firstLevel, fifthLevel, enabled, footer, priority, rank, score, weight);
    }

    /**
     * resetBase runs first to clear superclass state, then every field is overwritten, and
     * returning this lets the call chain after the constructor. Arguments equal to the init
     * defaults (empty string, zero, enabled true) will later be skipped by writeFields.
     */
    public final ClientConfig setAll(String title, String subtitle, String iconUrl, String imageUrl, String label, int lowCount, String description, int midCount, int secondLevel, int thirdLevel, int highCount, int fourthLevel, int firstLevel, int fifthLevel, boolean enabled, String footer, int priority, int rank, int score, int weight) {
        resetBase();
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.label = label;
        this.lowCount = lowCount;
        this.description = description;
        this.midCount = midCount;
        this.secondLevel = secondLevel;
        this.thirdLevel = thirdLevel;
        this.highCount = highCount;
        this.fourthLevel = fourthLevel;
        this.firstLevel = firstLevel;
        this.fifthLevel = fifthLevel;
        this.enabled = enabled;
        this.footer = footer;
        this.priority = priority;
        this.rank = rank;
        this.score = score;
        this.weight = weight;
        return this;
    }

    /**
     * Called once per incoming tag; only the field whose tag matches is assigned, reading an int,
     * string or boolean to suit it, and unknown tags go to BaseMessage.readField. Fields whose
     * tags never arrive keep their current values. The cases are sorted by tag number rather than
     * by write order, which a switch does not care about.
     */
    @Override
    public void readField(ValueReader src, short fieldNum) {
        switch (fieldNum) {
            case -27191:
                firstLevel = src.readInt();
            break;
            case -25917:
                rank = src.readInt();
            break;
            case -21863:
                secondLevel = src.readInt();
            break;
            case -21129:
                score = src.readInt();
            break;
            case -19616:
                weight = src.readInt();
            break;
            case -15424:
                midCount = src.readInt();
            break;
            case -14617:
                subtitle = src.readString();
            break;
            case -10075:
                description = src.readString();
            break;
            case -4174:
                highCount = src.readInt();
            break;
            case -3040:
                lowCount = src.readInt();
            break;
            case -2258:
                footer = src.readString();
            break;
            case -2095:
                label = src.readString();
            break;
            case 2548:
                thirdLevel = src.readInt();
            break;
            case 15358:
                // writeFields sends this tag only when enabled is false; without the tag the field
                // keeps its prior value, which is true after init.
                enabled = src.readBoolean();
            break;
            case 17010:
                imageUrl = src.readString();
            break;
            case 18362:
                title = src.readString();
            break;
            case 18712:
                fifthLevel = src.readInt();
            break;
            case 21567:
                priority = src.readInt();
            break;
            case 22265:
                iconUrl = src.readString();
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
     * Writes a fixed int that differs for each class shown, then the field count, then the fields.
     * The count from countFields must equal the number of tag-value pairs writeFields emits,
     * superclass pairs included.
     */
    @Override
    public void writeHeader(DataWriter dst) {
        dst.writeInt(-1597006976);
        dst.writeInt(countFields());
    	writeFields(dst);
    }

    /**
     * Sets each field to the value writeFields omits: empty strings, zero ints and enabled true. A
     * freshly inited instance therefore writes none of its own fields, and countFields returns
     * just the superclass count.
     */
    public final ClientConfig init() {
        resetBase();
        title = "";
        subtitle = "";
        iconUrl = "";
        imageUrl = "";
        label = "";
        lowCount = 0;
        description = "";
        midCount = 0;
        secondLevel = 0;
        thirdLevel = 0;
        highCount = 0;
        fourthLevel = 0;
        firstLevel = 0;
        fifthLevel = 0;
        enabled = true;
        footer = "";
        priority = 0;
        rank = 0;
        score = 0;
        weight = 0;
        return this;
    }

    /**
     * Superclass fields go first, then a short tag and its value for each field that differs from
     * its init default. Hex and negative literals are the same 16-bit tags readField switches on;
     * for example (short) 0xF7D1 is -2095, the label tag.
     */
    @Override
    public void writeFields(DataWriter dst) {
        super.writeFields(dst);
        // Strings are compared with the empty string through StringUtils.areEqual; an empty title
        // is not written, and a reader keeps whatever title it already holds.
        if (!StringUtils.areEqual(title, "")) {
            // 0x47BA equals 18362, the tag readField maps to title.
            dst.writeShort((short) 0x47BA);
            dst.writeString(title);
        }
        if (!StringUtils.areEqual(subtitle, "")) {
            dst.writeShort((short) -14617);
            dst.writeString(subtitle);
        }
        if (!StringUtils.areEqual(iconUrl, "")) {
            dst.writeShort((short) 0x56F9);
            dst.writeString(iconUrl);
        }
        if (!StringUtils.areEqual(imageUrl, "")) {
            dst.writeShort((short) 0x4272);
            dst.writeString(imageUrl);
        }
        if (!StringUtils.areEqual(label, "")) {
            dst.writeShort((short) 0xF7D1);
            dst.writeString(label);
        }
        if (lowCount != 0) {
            dst.writeShort((short) -3040);
            dst.writeInt(lowCount);
        }
        if (!StringUtils.areEqual(description, "")) {
            dst.writeShort((short) -10075);
            dst.writeString(description);
        }
        if (midCount != 0) {
            dst.writeShort((short) -15424);
            dst.writeInt(midCount);
        }
        if (secondLevel != 0) {
            dst.writeShort((short) -21863);
            dst.writeInt(secondLevel);
        }
        if (thirdLevel != 0) {
            dst.writeShort((short) 2548);
            dst.writeInt(thirdLevel);
        }
        if (highCount != 0) {
            dst.writeShort((short) -4174);
            dst.writeInt(highCount);
        }
        if (fourthLevel != 0) {
            dst.writeShort((short) 0x77D0);
            dst.writeInt(fourthLevel);
        }
        if (firstLevel != 0) {
            dst.writeShort((short) -27191);
            dst.writeInt(firstLevel);
        }
        if (fifthLevel != 0) {
            dst.writeShort((short) 0x4918);
            dst.writeInt(fifthLevel);
        }
        // Only false is ever written here, because true is the init default and is left out.
        if (!enabled) {
            dst.writeShort((short) 0x3BFE);
            dst.writeBoolean(enabled);
        }
        if (!StringUtils.areEqual(footer, "")) {
            dst.writeShort((short) -2258);
            dst.writeString(footer);
        }
        if (priority != 0) {
            dst.writeShort((short) 21567);
            dst.writeInt(priority);
        }
        if (rank != 0) {
            dst.writeShort((short) -25917);
            dst.writeInt(rank);
        }
        if (score != 0) {
            dst.writeShort((short) -21129);
            dst.writeInt(score);
        }
        if (weight != 0) {
            dst.writeShort((short) -19616);
            dst.writeInt(weight);
        }
    }

    /**
     * Sums the twelve int fields, and any field whose absolute value exceeds 100000 adds val >> 4
     * in place of val. Strings and enabled take no part. For example, lowCount 50 and midCount
     * 200000 give 50 + 12500 = 12550, while exactly 100000 is added in full. The arithmetic shift
     * rounds toward negative infinity, so -100001 adds -6251. The total uses plain int arithmetic
     * and is added to super.computeSize().
     */
    @Override
    public int computeSize() {
        // values above 100000 in magnitude are added at one sixteenth
        int s = 0;
        {
            int val = lowCount;
            int absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                // The shift keeps the sign: 160000 adds 10000 and -160000 adds -10000.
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
            val = highCount;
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
            val = firstLevel;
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
            val = priority;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = rank;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = score;
            absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
            val = weight;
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
     * Starts from the superclass count and adds one for each field writeFields would emit,
     * repeating that method's test field by field. Any change to a condition in one method must be
     * copied to the other. With only title set and enabled false, the result is
     * super.countFields() + 2.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(title, "")) count++;
        if (!StringUtils.areEqual(subtitle, "")) count++;
        if (!StringUtils.areEqual(iconUrl, "")) count++;
        if (!StringUtils.areEqual(imageUrl, "")) count++;
        if (!StringUtils.areEqual(label, "")) count++;
        if (lowCount != 0) count++;
        if (!StringUtils.areEqual(description, "")) count++;
        if (midCount != 0) count++;
        if (secondLevel != 0) count++;
        if (thirdLevel != 0) count++;
        if (highCount != 0) count++;
        if (fourthLevel != 0) count++;
        if (firstLevel != 0) count++;
        if (fifthLevel != 0) count++;
        if (!enabled) count++;
        if (!StringUtils.areEqual(footer, "")) count++;
        if (priority != 0) count++;
        if (rank != 0) count++;
        if (score != 0) count++;
        if (weight != 0) count++;
        return count;
    }

}

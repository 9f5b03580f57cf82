/*
 * Holds a flat record of strings, ints and booleans and moves it to and from a tagged binary form
 * on top of BaseMessage. initDefaults sets the baseline value of every serialized field.
 * writeFields emits only the fields that differ from that baseline, each as a short tag followed
 * by its value. countFields counts the same set, so writeHeader can prefix the payload with a type
 * constant and the count. readField takes one tag at a time and stores its value in the matching
 * field, and computeSize folds the int fields into a single number.
 */
package com.teltatra.game.battle.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BattleProgressInfo extends BaseMessage
{
    public String titleText;
    public String tooltip;
    public boolean active;
    /**
     * Set only by the constructor; initDefaults leaves it alone, and readField, writeFields and
     * countFields never touch it, so it is not part of the serialized form.
     */
    public int defaultKey;
    public boolean selected;
    public int offsetX;
    public String progressValue;
    public int progressCurrent;
    public String caption;
    public int level;
    public int iconIndex;
    public String secondaryLabel;
    public boolean visible;
    public String progressLabel;
    public String iconName;
    public int spacing;
    public int padding;
    public String description;
    public String barImage;
    public String countText;
    public String scoreText;
    public boolean animated;
    public int rank;
    public String title;
    public String detailText;
    public String primaryLabel;
    public int order;
    public boolean highlighted;
    public String subtitleText;
    public int offsetY;
    public int slot;
    public String footerText;

    /**
     * Every other field keeps its Java default, so string fields start as null and do not hold the
     * baselines writeFields compares against until initDefaults runs.
     */
    public BattleProgressInfo()
    {
        defaultKey = -47863478;
    }

    /**
     * Construction plus initDefaults in one step, so every serialized field starts at the value
     * that writeFields treats as "omit".
     */
    public static BattleProgressInfo createDefault()
    {
        return (new BattleProgressInfo()).initDefaults();
    }

    @Override
    public void readField(ValueReader valueReader, short key)
    {
        switch(key)
        {
            case -20047: 
                order = valueReader.readInt();
                break;

            case 24958: 
                progressLabel = valueReader.readString();
                break;

            case -3674: 
                countText = valueReader.readString();
                break;

            case -4727: 
                progressCurrent = valueReader.readInt();
                break;

            case 11437: 
                iconIndex = valueReader.readInt();
                break;

            case -16728: 
                detailText = valueReader.readString();
                break;

            case 16202: 
                level = valueReader.readInt();
                break;

            case -18741: 
                titleText = valueReader.readString();
                break;

            case -11687: 
                tooltip = valueReader.readString();
                break;

            case 19681: 
                offsetX = valueReader.readInt();
                break;

            case -9552: 
                padding = valueReader.readInt();
                break;

            case -3300: 
                selected = valueReader.readBoolean();
                break;

            case 17355: 
                footerText = valueReader.readString();
                break;

            case 9341: 
                secondaryLabel = valueReader.readString();
                break;

            case 27313: 
                subtitleText = valueReader.readString();
                break;

            case 17738: 
                spacing = valueReader.readInt();
                break;

            case 12073: 
                title = valueReader.readString();
                break;

            case 28560: 
                primaryLabel = valueReader.readString();
                break;

            case -9253: 
                active = valueReader.readBoolean();
                break;

            case 2222: 
                slot = valueReader.readInt();
                break;

            case -9331: 
                visible = valueReader.readBoolean();
                break;

            case 9353: 
                description = valueReader.readString();
                break;

            case -2979: 
                iconName = valueReader.readString();
                break;

            case 31303: 
                progressValue = valueReader.readString();
                break;

            case 5642: 
                offsetY = valueReader.readInt();
                break;

            case 32560: 
                rank = valueReader.readInt();
                break;

            case 32033: 
                animated = valueReader.readBoolean();
                break;

            case -10084: 
                caption = valueReader.readString();
                break;

            case -5515: 
                highlighted = valueReader.readBoolean();
                break;

            case -19245: 
                barImage = valueReader.readString();
                break;

            case 7456: 
                scoreText = valueReader.readString();
                break;

            // Tags this class does not own are passed to BaseMessage.readField instead of being
            // ignored here.
            default:
                super.readField(valueReader, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dataWriter)
    {
        // BattleSlotInfo writes a different constant in this position.
        dataWriter.writeInt(0x53ADA168);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    /**
     * Calls resetBase first, then sets every serialized field to its baseline and returns this for
     * chaining, as createDefault does. The literals used here ("1/50", "0", "n/a",
     * "ProgressBarImage_Gold", empty strings, 0, false) are repeated in writeFields and
     * countFields, so changing one here means changing the same literal in both. defaultKey is not
     * reset.
     */
    public final BattleProgressInfo initDefaults()
    {
        resetBase();
        title = "";
        // Because this baseline is not empty, an empty value is not omitted: setting progressLabel
        // to "" makes writeFields emit tag 24958 followed by an empty string.
        progressLabel = "1/50";
        progressValue = "0";
        progressCurrent = 0;
        scoreText = "0";
        countText = "0";
        description = "";
        iconIndex = 0;
        caption = "";
        order = 0;
        detailText = "";
        primaryLabel = "n/a";
        secondaryLabel = "n/a";
        visible = false;
        active = false;
        offsetX = 0;
        offsetY = 0;
        spacing = 0;
        padding = 0;
        tooltip = "";
        slot = 0;
        animated = false;
        iconName = "";
        highlighted = false;
        selected = false;
        rank = 0;
        level = 0;
        titleText = "";
        subtitleText = "";
        barImage = "ProgressBarImage_Gold";
        footerText = "";
        return this;
    }

    // Only fields that differ from their defaults are written, each preceded by its tag.
    @Override
    public void writeFields(DataWriter dataWriter)
    {
        // Base fields are written ahead of this class's tags. readField dispatches on each tag
        // independently, so the order of the pairs below matters only in that each value directly
        // follows its own tag.
        super.writeFields(dataWriter);
        if(!StringUtils.areEqual(title, ""))
        {
            dataWriter.writeShort((short)12073);
            dataWriter.writeString(title);
        }
        if(!StringUtils.areEqual(progressLabel, "1/50"))
        {
            dataWriter.writeShort((short)24958);
            dataWriter.writeString(progressLabel);
        }
        if(!StringUtils.areEqual(progressValue, "0"))
        {
            dataWriter.writeShort((short)31303);
            dataWriter.writeString(progressValue);
        }
        if(progressCurrent != 0)
        {
            dataWriter.writeShort((short)-4727);
            dataWriter.writeInt(progressCurrent);
        }
        if(!StringUtils.areEqual(scoreText, "0"))
        {
            dataWriter.writeShort((short)7456);
            dataWriter.writeString(scoreText);
        }
        if(!StringUtils.areEqual(countText, "0"))
        {
            dataWriter.writeShort((short)-3674);
            dataWriter.writeString(countText);
        }
        if(!StringUtils.areEqual(description, ""))
        {
            dataWriter.writeShort((short)9353);
            dataWriter.writeString(description);
        }
        if(iconIndex != 0)
        {
            dataWriter.writeShort((short)11437);
            dataWriter.writeInt(iconIndex);
        }
        if(!StringUtils.areEqual(caption, ""))
        {
            dataWriter.writeShort((short)-10084);
            dataWriter.writeString(caption);
        }
        if(order != 0)
        {
            dataWriter.writeShort((short)-20047);
            dataWriter.writeInt(order);
        }
        if(!StringUtils.areEqual(detailText, ""))
        {
            dataWriter.writeShort((short)-16728);
            dataWriter.writeString(detailText);
        }
        if(!StringUtils.areEqual(primaryLabel, "n/a"))
        {
            dataWriter.writeShort((short)28560);
            dataWriter.writeString(primaryLabel);
        }
        if(!StringUtils.areEqual(secondaryLabel, "n/a"))
        {
            dataWriter.writeShort((short)9341);
            dataWriter.writeString(secondaryLabel);
        }
        // Booleans default to false and are written only when true, so the value after tag -9331
        // is always true; the same holds for active, animated, highlighted and selected.
        if(visible)
        {
            dataWriter.writeShort((short)-9331);
            dataWriter.writeBoolean(visible);
        }
        if(active)
        {
            dataWriter.writeShort((short)-9253);
            dataWriter.writeBoolean(active);
        }
        if(offsetX != 0)
        {
            dataWriter.writeShort((short)19681);
            dataWriter.writeInt(offsetX);
        }
        if(offsetY != 0)
        {
            dataWriter.writeShort((short)5642);
            dataWriter.writeInt(offsetY);
        }
        if(spacing != 0)
        {
            dataWriter.writeShort((short)17738);
            dataWriter.writeInt(spacing);
        }
        if(padding != 0)
        {
            dataWriter.writeShort((short)-9552);
            dataWriter.writeInt(padding);
        }
        if(!StringUtils.areEqual(tooltip, ""))
        {
            dataWriter.writeShort((short)-11687);
            dataWriter.writeString(tooltip);
        }
        if(slot != 0)
        {
            dataWriter.writeShort((short)2222);
            dataWriter.writeInt(slot);
        }
        if(animated)
        {
            dataWriter.writeShort((short)32033);
            dataWriter.writeBoolean(animated);
        }
        if(!StringUtils.areEqual(iconName, ""))
        {
            dataWriter.writeShort((short)-2979);
            dataWriter.writeString(iconName);
        }
        if(highlighted)
        {
            dataWriter.writeShort((short)-5515);
            dataWriter.writeBoolean(highlighted);
        }
        if(selected)
        {
            dataWriter.writeShort((short)-3300);
            dataWriter.writeBoolean(selected);
        }
        if(rank != 0)
        {
            dataWriter.writeShort((short)32560);
            dataWriter.writeInt(rank);
        }
        if(level != 0)
        {
            dataWriter.writeShort((short)16202);
            dataWriter.writeInt(level);
        }
        if(!StringUtils.areEqual(titleText, ""))
        {
            dataWriter.writeShort((short)-18741);
            dataWriter.writeString(titleText);
        }
        if(!StringUtils.areEqual(subtitleText, ""))
        {
            dataWriter.writeShort((short)27313);
            dataWriter.writeString(subtitleText);
        }
        if(!StringUtils.areEqual(barImage, "ProgressBarImage_Gold"))
        {
            dataWriter.writeShort((short)-19245);
            dataWriter.writeString(barImage);
        }
        if(!StringUtils.areEqual(footerText, ""))
        {
            dataWriter.writeShort((short)17355);
            dataWriter.writeString(footerText);
        }
    }

    // Sums the int fields; values above 100000 in magnitude are scaled down by 16.
    @Override
    public int computeSize()
    {
        int i = 0;
        // Worked example: progressCurrent 200000 exceeds 100000, so it adds 200000 >> 4 = 12500,
        // and -200000 adds -12500 because >> keeps the sign. 100000 itself is added unchanged. The
        // shift rounds toward negative infinity, so -200001 adds -12501. String and boolean fields
        // play no part.
        i += MathUtil.absInt(progressCurrent) <= 0x186a0 ? progressCurrent : progressCurrent >> 4;
        i += MathUtil.absInt(iconIndex) <= 0x186a0 ? iconIndex : iconIndex >> 4;
        i += MathUtil.absInt(order) <= 0x186a0 ? order : order >> 4;
        i += MathUtil.absInt(offsetX) <= 0x186a0 ? offsetX : offsetX >> 4;
        i += MathUtil.absInt(offsetY) <= 0x186a0 ? offsetY : offsetY >> 4;
        i += MathUtil.absInt(spacing) <= 0x186a0 ? spacing : spacing >> 4;
        i += MathUtil.absInt(padding) <= 0x186a0 ? padding : padding >> 4;
        i += MathUtil.absInt(slot) <= 0x186a0 ? slot : slot >> 4;
        i += MathUtil.absInt(rank) <= 0x186a0 ? rank : rank >> 4;
        i += MathUtil.absInt(level) <= 0x186a0 ? level : level >> 4;
        return i + super.computeSize();
    }

    @Override
    public int countFields()
    {
        // Each term repeats one condition from writeFields in the same order and adds 1 for each
        // field that will be written. For example, a default instance with only level = 3 and
        // visible = true yields super.countFields() + 2.
        return super.countFields() + (!StringUtils.areEqual(title, "") ? 1 : 0) + (!StringUtils.areEqual(progressLabel, "1/50") ? 1 : 0) + (!StringUtils.areEqual(progressValue, "0") ? 1 : 0) + (progressCurrent != 0 ? 1 : 0) + (!StringUtils.areEqual(scoreText, "0") ? 1 : 0) + (!StringUtils.areEqual(countText, "0") ? 1 : 0) + (!StringUtils.areEqual(description, "") ? 1 : 0) + (iconIndex != 0 ? 1 : 0) + (!StringUtils.areEqual(caption, "") ? 1 : 0) + (order != 0 ? 1 : 0) + (!StringUtils.areEqual(detailText, "") ? 1 : 0) + (!StringUtils.areEqual(primaryLabel, "n/a") ? 1 : 0) + (!StringUtils.areEqual(secondaryLabel, "n/a") ? 1 : 0) + (visible ? 1 : 0) + (active ? 1 : 0) + (offsetX != 0 ? 1 : 0) + (offsetY != 0 ? 1 : 0) + (spacing != 0 ? 1 : 0) + (padding != 0 ? 1 : 0) + (!StringUtils.areEqual(tooltip, "") ? 1 : 0) + (slot != 0 ? 1 : 0) + (animated ? 1 : 0) + (!StringUtils.areEqual(iconName, "") ? 1 : 0) + (highlighted ? 1 : 0) + (selected ? 1 : 0) + (rank != 0 ? 1 : 0) + (level != 0 ? 1 : 0) + (!StringUtils.areEqual(titleText, "") ? 1 : 0) + (!StringUtils.areEqual(subtitleText, "") ? 1 : 0) + (!StringUtils.areEqual(barImage, "ProgressBarImage_Gold") ? 1 : 0) + (!StringUtils.areEqual(footerText, "") ? 1 : 0);
    }
}

/*
 * Holds a flat record of strings, ints and booleans and moves it to and from a tagged binary form
 * on top of BaseMessage, using the same scheme as BattleProgressInfo but its own type constant. An
 * instance is set up either by initDefaults, which loads the baselines, or by fill, which takes
 * all twenty-three serialized values at once. writeFields emits only the fields that differ from
 * the initDefaults baselines, and countFields counts the same set for the header that writeHeader
 * writes. readField stores one tagged value at a time, and computeSize folds the int fields into a
 * single number.
 */
package com.teltatra.game.battle.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BattleSlotInfo extends BaseMessage
{
    public int index;
    public boolean highlighted;
    public boolean selected;
    public boolean locked;
    public String tooltip;
    public boolean ready;
    public int energy;
    public String clanText;
    public boolean joinable;
    public String classText;
    public String iconName;
    public String levelText;
    public int score;
    public int health;
    public int teamId;
    public boolean isBot;
    public int rank;
    public String title;
    /**
     * As in BattleProgressInfo, set only by the constructor: fill and initDefaults never assign
     * it, and the tag methods never read or write it.
     */
    public int defaultKey;
    public int slotId;
    public String nameText;
    public int orderIndex;
    public int slot;
    public String statusText;

    public BattleSlotInfo()
    {
        defaultKey = -47863478;
    }

    public static BattleSlotInfo createDefault()
    {
        return (new BattleSlotInfo()).initDefaults();
    }

    /**
     * Builds a new instance through fill, so it holds exactly the arguments given rather than the
     * initDefaults baselines; passing null for title, for example, leaves title null rather than
     * "".
     */
    public static BattleSlotInfo create(String title, int score, int slotId, boolean ready, String nameText, int index, String clanText, boolean isBot, String classText, String levelText, String statusText, 
            boolean joinable, String tooltip, boolean locked, int slot, 
            int teamId, int health, int energy, String iconName, 
            boolean selected, boolean highlighted, int rank, int orderIndex)
    {
        return (new BattleSlotInfo()).fill(title, score, slotId, ready, nameText, index, clanText, isBot, classText, levelText, statusText, joinable, tooltip, locked, slot, teamId, health, energy, iconName, selected, highlighted, rank, orderIndex);
    }

    /**
     * Resets base state, then assigns all twenty-three serialized fields from the arguments and
     * leaves defaultKey as it was. It is final and returns this, so it can also refill an existing
     * instance. Arguments are stored without checks, and any that equal a baseline (for example
     * joinable true or score 0) will later be omitted by writeFields.
     */
    public final BattleSlotInfo fill(String title, int score, int slotId, boolean ready, String nameText, int index, String clanText, boolean isBot, String classText, String levelText, String statusText, 
            boolean joinable, String tooltip, boolean locked, int slot, 
            int teamId, int health, int energy, String iconName, 
            boolean selected, boolean highlighted, int rank, int orderIndex)
    {
        resetBase();
        this.title = title;
        this.score = score;
        this.slotId = slotId;
        this.ready = ready;
        this.nameText = nameText;
        this.index = index;
        this.clanText = clanText;
        this.isBot = isBot;
        this.classText = classText;
        this.levelText = levelText;
        this.statusText = statusText;
        this.joinable = joinable;
        this.tooltip = tooltip;
        this.locked = locked;
        this.slot = slot;
        this.teamId = teamId;
        this.health = health;
        this.energy = energy;
        this.iconName = iconName;
        this.selected = selected;
        this.highlighted = highlighted;
        this.rank = rank;
        this.orderIndex = orderIndex;
        return this;
    }

    @Override
    public void readField(ValueReader valueReader, short key)
    {
        switch(key)
        {
            case -32191: 
                locked = valueReader.readBoolean();
                break;

            case -2979: 
                iconName = valueReader.readString();
                break;

            case -5515: 
                highlighted = valueReader.readBoolean();
                break;

            case 20377: 
                index = valueReader.readInt();
                break;

            case 2222: 
                slot = valueReader.readInt();
                break;

            case 28979: 
                classText = valueReader.readString();
                break;

            case -331: 
                orderIndex = valueReader.readInt();
                break;

            case 30523: 
                isBot = valueReader.readBoolean();
                break;

            case 12073: 
                title = valueReader.readString();
                break;

            case -32617: 
                statusText = valueReader.readString();
                break;

            case -8127: 
                energy = valueReader.readInt();
                break;

            case -26537: 
                ready = valueReader.readBoolean();
                break;

            case 28560: 
                teamId = valueReader.readInt();
                break;

            case -18372: 
                clanText = valueReader.readString();
                break;

            case -3300: 
                selected = valueReader.readBoolean();
                break;

            case 14841: 
                score = valueReader.readInt();
                break;

            case -18924: 
                health = valueReader.readInt();
                break;

            case 13412: 
                levelText = valueReader.readString();
                break;

            case 16616: 
                slotId = valueReader.readInt();
                break;

            case -26489: 
                joinable = valueReader.readBoolean();
                break;

            case -10075: 
                nameText = valueReader.readString();
                break;

            case 32560: 
                rank = valueReader.readInt();
                break;

            case -11687: 
                tooltip = valueReader.readString();
                break;

            // Tags this class does not own are passed to BaseMessage.readField.
            default:
                super.readField(valueReader, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dataWriter)
    {
        dataWriter.writeInt(0xf53956e);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    /**
     * Every baseline is an empty string, 0 or false except joinable, which defaults to true. These
     * values must match the comparisons in writeFields and countFields.
     */
    public final BattleSlotInfo initDefaults()
    {
        resetBase();
        title = "";
        score = 0;
        slotId = 0;
        ready = false;
        nameText = "";
        index = 0;
        clanText = "";
        isBot = false;
        classText = "";
        levelText = "";
        statusText = "";
        joinable = true;
        tooltip = "";
        locked = false;
        slot = 0;
        teamId = 0;
        health = 0;
        energy = 0;
        iconName = "";
        selected = false;
        highlighted = false;
        rank = 0;
        orderIndex = 0;
        return this;
    }

    // Only fields that differ from their defaults are written, each preceded by its tag.
    @Override
    public void writeFields(DataWriter dataWriter)
    {
        // Base fields are written before this class's tags.
        super.writeFields(dataWriter);
        if(!StringUtils.areEqual(title, ""))
        {
            dataWriter.writeShort((short)12073);
            dataWriter.writeString(title);
        }
        if(score != 0)
        {
            dataWriter.writeShort((short)14841);
            dataWriter.writeInt(score);
        }
        if(slotId != 0)
        {
            dataWriter.writeShort((short)16616);
            dataWriter.writeInt(slotId);
        }
        // Booleans other than joinable are written only when true, so the value written after
        // their tags is always true.
        if(ready)
        {
            dataWriter.writeShort((short)-26537);
            dataWriter.writeBoolean(ready);
        }
        if(!StringUtils.areEqual(nameText, ""))
        {
            dataWriter.writeShort((short)-10075);
            dataWriter.writeString(nameText);
        }
        if(index != 0)
        {
            dataWriter.writeShort((short)20377);
            dataWriter.writeInt(index);
        }
        if(!StringUtils.areEqual(clanText, ""))
        {
            dataWriter.writeShort((short)-18372);
            dataWriter.writeString(clanText);
        }
        if(isBot)
        {
            dataWriter.writeShort((short)30523);
            dataWriter.writeBoolean(isBot);
        }
        if(!StringUtils.areEqual(classText, ""))
        {
            dataWriter.writeShort((short)28979);
            dataWriter.writeString(classText);
        }
        if(!StringUtils.areEqual(levelText, ""))
        {
            dataWriter.writeShort((short)13412);
            dataWriter.writeString(levelText);
        }
        if(!StringUtils.areEqual(statusText, ""))
        {
            dataWriter.writeShort((short)-32617);
            dataWriter.writeString(statusText);
        }
        // The inverted case: joinable is written only when false, so the boolean after tag -26489
        // is always false, and a reader that starts from initDefaults gets true back when the tag
        // is absent.
        if(!joinable)
        {
            dataWriter.writeShort((short)-26489);
            dataWriter.writeBoolean(joinable);
        }
        if(!StringUtils.areEqual(tooltip, ""))
        {
            dataWriter.writeShort((short)-11687);
            dataWriter.writeString(tooltip);
        }
        if(locked)
        {
            dataWriter.writeShort((short)-32191);
            dataWriter.writeBoolean(locked);
        }
        if(slot != 0)
        {
            dataWriter.writeShort((short)2222);
            dataWriter.writeInt(slot);
        }
        if(teamId != 0)
        {
            dataWriter.writeShort((short)28560);
            dataWriter.writeInt(teamId);
        }
        if(health != 0)
        {
            dataWriter.writeShort((short)-18924);
            dataWriter.writeInt(health);
        }
        if(energy != 0)
        {
            dataWriter.writeShort((short)-8127);
            dataWriter.writeInt(energy);
        }
        if(!StringUtils.areEqual(iconName, ""))
        {
            dataWriter.writeShort((short)-2979);
            dataWriter.writeString(iconName);
        }
        if(selected)
        {
            dataWriter.writeShort((short)-3300);
            dataWriter.writeBoolean(selected);
        }
        if(highlighted)
        {
            dataWriter.writeShort((short)-5515);
            dataWriter.writeBoolean(highlighted);
        }
        if(rank != 0)
        {
            dataWriter.writeShort((short)32560);
            dataWriter.writeInt(rank);
        }
        if(orderIndex != 0)
        {
            dataWriter.writeShort((short)-331);
            dataWriter.writeInt(orderIndex);
        }
    }

    // Sums the int fields; values above 100000 in magnitude are scaled down by 16.
    @Override
    public int computeSize()
    {
        int i = 0;
        // Worked example: score 150000 adds 150000 >> 4 = 9375, health 50 adds 50, and energy
        // -120000 adds -7500, for a local sum of 1925 before the base value is added.
        i += MathUtil.absInt(score) <= 0x186a0 ? score : score >> 4;
        i += MathUtil.absInt(slotId) <= 0x186a0 ? slotId : slotId >> 4;
        i += MathUtil.absInt(index) <= 0x186a0 ? index : index >> 4;
        i += MathUtil.absInt(slot) <= 0x186a0 ? slot : slot >> 4;
        i += MathUtil.absInt(teamId) <= 0x186a0 ? teamId : teamId >> 4;
        i += MathUtil.absInt(health) <= 0x186a0 ? health : health >> 4;
        i += MathUtil.absInt(energy) <= 0x186a0 ? energy : energy >> 4;
        i += MathUtil.absInt(rank) <= 0x186a0 ? rank : rank >> 4;
        i += MathUtil.absInt(orderIndex) <= 0x186a0 ? orderIndex : orderIndex >> 4;
        return i + super.computeSize();
    }

    @Override
    public int countFields()
    {
        // Mirrors writeFields term by term, including the inverted joinable test. For example, a
        // default instance with joinable set to false and rank 2 counts super.countFields() + 2.
        return super.countFields() + (!StringUtils.areEqual(title, "") ? 1 : 0) + (score != 0 ? 1 : 0) + (slotId != 0 ? 1 : 0) + (ready ? 1 : 0) + (!StringUtils.areEqual(nameText, "") ? 1 : 0) + (index != 0 ? 1 : 0) + (!StringUtils.areEqual(clanText, "") ? 1 : 0) + (isBot ? 1 : 0) + (!StringUtils.areEqual(classText, "") ? 1 : 0) + (!StringUtils.areEqual(levelText, "") ? 1 : 0) + (!StringUtils.areEqual(statusText, "") ? 1 : 0) + (!joinable ? 1 : 0) + (!StringUtils.areEqual(tooltip, "") ? 1 : 0) + (locked ? 1 : 0) + (slot != 0 ? 1 : 0) + (teamId != 0 ? 1 : 0) + (health != 0 ? 1 : 0) + (energy != 0 ? 1 : 0) + (!StringUtils.areEqual(iconName, "") ? 1 : 0) + (selected ? 1 : 0) + (highlighted ? 1 : 0) + (rank != 0 ? 1 : 0) + (orderIndex != 0 ? 1 : 0);
    }
}

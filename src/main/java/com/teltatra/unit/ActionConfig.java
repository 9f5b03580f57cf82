/*
 * Holds the numeric settings of a timed action and moves them through a tagged binary format.
 * readField picks a field by its short tag and hands unknown tags to the superclass. writeFields
 * emits a tag and value only for non-zero numbers and non-null arrays. countFields counts exactly
 * those, so the count that writeHeader writes before the fields matches the tags that follow.
 * computeSize folds the integer fields and the delay into one number, scaling down large
 * magnitudes.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ActionConfig extends StaticUnitClass {

    /**
     * TimedAction.updateProgress compares its accumulated time against this value. The field is
     * omitted from the output when it is exactly 0.
     */
    public float delay;
    /**
     * TimedAction.loadSprite looks this id up in the save state's node table when the countdown
     * fires.
     */
    public int spriteId;
    /**
     * TimedAction uses this as the radius passed to collectInRadius when looking for units.
     */
    public int damage;
    /**
     * TimedAction.refreshConfig copies this into targetId, which is passed to the sound system
     * when the action fires.
     */
    public int agentClassRecordId;
    public int cooldown;
    public int speed;
    /**
     * TimedAction.selectImageId uses this as the image id when viewMode is 0. A value of 0 makes
     * it fall back to the definition's baseLevel.
     */
    public int altColorA;
    /**
     * Image id used when viewMode is not 0. A value of 0 falls back to the definition's
     * examineValue.
     */
    public int altColorB;
    /**
     * Written and counted whenever it is non-null, so an empty array is still written.
     */
    public int[] costs;
    public int[] rewards;
    /**
     * Has no tag, so readField, writeFields and countFields never touch it.
     */
    public int sentinel = -47863478;


    /**
     * Starts from the zeroed state, so any field absent from the input keeps its default of 0 or
     * null.
     */
    public static ActionConfig obtain() {
        return (new ActionConfig()).resetActionConfig();
    }


    /**
     * Tags match those written by writeFields. Because unknown tags go to the superclass, base
     * fields and these fields can arrive in any order.
     */
    @Override public void readField(ValueReader rr, short fieldTypeId) {
        switch (fieldTypeId) {
            case 13345: { // delay
                delay = rr.readFloat();
                break;
            }
            case -3671: { // spriteId
                spriteId = rr.readInt();
                break;
            }
            case 16950: { // damage
                damage = rr.readInt();
                break;
            }
            case 22436: { // altColorB
                altColorB = rr.readInt();
                break;
            }
            case -4966: { // cooldown
                cooldown = rr.readInt();
                break;
            }
            case 16270: { // altColorA
                altColorA = rr.readInt();
                break;
            }
            case -16427: { // speed
                speed = rr.readInt();
                break;
            }
            case 15911: { // agentClassRecordId
                agentClassRecordId = rr.readInt();
                break;
            }
            case 1719: { // costs
                costs = rr.readIntArray();
                break;
            }
            case -7217: { // rewards
                rewards = rr.readIntArray();
                break;
            }
            default: super.readField(rr, fieldTypeId);  break;
        }
    }

    /**
     * The count comes from countFields, which tests the same conditions as writeFields, so the two
     * methods must be changed together.
     */
    @Override public void writeHeader(DataWriter out) {
        out.writeInt(-1422817173);
        out.writeInt(countFields());
        this.writeFields(out);
    }



    /**
     * Resets every field this class adds, delay included, but not sentinel.
     */
    public final ActionConfig resetActionConfig() {
        this.resetClass();
        spriteId = 0;
        damage = 0;
        agentClassRecordId = 0;
        cooldown = 0;
        speed = 0;
        altColorA = 0;
        altColorB = 0;
        costs = null;
        rewards = null;
        delay = 0;
        return this;
    }


    /**
     * Base fields come first, then each field of this class as a short tag plus its value. Because
     * zeros and nulls are skipped, reading into a reset object gives back the same values.
     */
    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);
        if (spriteId != 0) {
            out.writeShort((short)-3671);
            out.writeInt(spriteId);
        }
        if (damage != 0) {
            out.writeShort((short)16950);
            out.writeInt(damage);
        }
        if (agentClassRecordId != 0) {
            out.writeShort((short)15911);
            out.writeInt(agentClassRecordId);
        }
        if (cooldown != 0) {
            out.writeShort((short)-4966);
            out.writeInt(cooldown);
        }
        if (speed != 0) {
            out.writeShort((short)-16427);
            out.writeInt(speed);
        }
        if (altColorA != 0) {
            out.writeShort((short)16270);
            out.writeInt(altColorA);
        }
        if (altColorB != 0) {
            out.writeShort((short)22436);
            out.writeInt(altColorB);
        }
        if (costs != null) {
            out.writeShort((short)1719);
            out.writeIntArray(costs);
        }
        if (rewards != null) {
            out.writeShort((short)-7217);
            out.writeIntArray(rewards);
        }
        if (delay != 0) {
            out.writeShort((short)13345);
            out.writeFloat(delay);
        }
    }





    /**
     * Sums the seven int fields, the truncated delay and the superclass size; costs and rewards
     * add nothing. For example, spriteId 200000 adds 200000 >> 4 = 12500, damage 50000 adds 50000,
     * and delay 2.9 adds 2.
     */
    @Override public int computeSize() {
        int value = 0;
        // values beyond 100000 in magnitude count at a sixteenth
        final int absSize = MathUtil.absInt(spriteId);
        if (absSize > 100000) {
            // The shift is arithmetic, so large negative values round down: -200001 >> 4 is
            // -12501.
            value += (spriteId >> 4);
        } else {
            value += (spriteId);
        }
        final int absSize2 = MathUtil.absInt(damage);
        if (absSize2 > 100000) {
            value += (damage >> 4);
        } else {
            value += (damage);
        }
        final int absSize3 = MathUtil.absInt(agentClassRecordId);
        if (absSize3 > 100000) {
            value += (agentClassRecordId >> 4);
        } else {
            value += (agentClassRecordId);
        }
        final int absSize4 = MathUtil.absInt(cooldown);
        if (absSize4 > 100000) {
            value += (cooldown >> 4);
        } else {
            value += (cooldown);
        }
        final int absSize5 = MathUtil.absInt(speed);
        if (absSize5 > 100000) {
            value += (speed >> 4);
        } else {
            value += (speed);
        }
        final int absSize6 = MathUtil.absInt(altColorA);
        if (absSize6 > 100000) {
            value += (altColorA >> 4);
        } else {
            value += (altColorA);
        }
        final int absSize7 = MathUtil.absInt(altColorB);
        if (absSize7 > 100000) {
            value += (altColorB >> 4);
        } else {
            value += (altColorB);
        }
        value += (int) delay;

        value += super.computeSize();
        return value;
    }



    /**
     * Uses tests identical to writeFields. If the two disagreed, the header count would not match
     * the tags that follow.
     */
    @Override public int countFields() {
        int count = super.countFields();
        if (spriteId != 0) {
            ++count;
        }
        if (damage != 0) {
            ++count;
        }
        if (agentClassRecordId != 0) {
            ++count;
        }
        if (cooldown != 0) {
            ++count;
        }
        if (speed != 0) {
            ++count;
        }
        if (altColorA != 0) {
            ++count;
        }
        if (altColorB != 0) {
            ++count;
        }
        if (costs != null) {
            ++count;
        }
        if (rewards != null) {
            ++count;
        }
        if (delay != 0) {
            ++count;
        }
        return count;
    }
}

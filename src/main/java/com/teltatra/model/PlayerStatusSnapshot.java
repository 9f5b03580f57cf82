/*
 * Holds two int counters, several status tag strings, an array of ButtonStyle items with an
 * enabling flag, and hint strings, on top of ValueMessage. writeHeader writes a constant int, the
 * countFields result, and then the tag and value pairs from writeFields. readField consumes one
 * tag at a time, calls readObject once per array element, and hands unknown tags to ValueMessage.
 * Fields equal to their resetSnapshot values are neither written nor counted, so a reader recovers
 * them only by starting from createDefault.
 */
package com.teltatra.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatusSnapshot extends ValueMessage {

    public int streakCount;
    public String streakStatusTag;
    public String cardStatusTag;
    public int cardCount;
    public ButtonStyle[] buyBackItems;
    public boolean buyBackEnabled;
    public String buyBackTag;
    public String hintPrefix;
    public String hintTag;
    public String hintText;

    public int typeKey2 = -47863478;

    public static PlayerStatusSnapshot createDefault() {
        return new PlayerStatusSnapshot().resetSnapshot();
    }

    @Override
    public void readField(ValueReader valueReader, short typeKey) {
        switch (typeKey) {
            case -3975: {
                buyBackEnabled = valueReader.readBoolean();
                break;
            }
            case 17666: {
                streakStatusTag = valueReader.readString();
                break;
            }
            case 30764: {
                cardStatusTag = valueReader.readString();
                break;
            }
            case 10534: {
                buyBackTag = valueReader.readString();
                break;
            }
            case 11092: {
                // The element count comes first, then that many objects read with readObject and
                // cast to ButtonStyle, so an object of another type fails with ClassCastException.
                // A count of 2 yields a two-element array, and a count of 0 yields an empty array
                // rather than null.
                int buyBackItemsCount = valueReader.readInt();
                // a length of -1 marks a null array
                if (buyBackItemsCount == -1) {
                    buyBackItems = null;
                } else if (buyBackItemsCount < 0) {
                    // Any negative count other than -1 is rejected before a list is built; a
                    // length such as -5 throws instead of producing an empty array.
                    throw new IllegalArgumentException("Invalid array length: " + buyBackItemsCount);
                } else {
                    List<ButtonStyle> buyBackItemsList = new ArrayList<ButtonStyle>();
                    for (int i = 0; i < buyBackItemsCount; i++) {
                        buyBackItemsList.add((ButtonStyle) valueReader.readObject());
                    }
                    buyBackItems = buyBackItemsList.toArray(new ButtonStyle[buyBackItemsList.size()]);
                }
                break;
            }
            case -4307: {
                hintText = valueReader.readString();
                break;
            }
            case 22709: {
                hintTag = valueReader.readString();
                break;
            }
            case 19078: {
                streakCount = valueReader.readInt();
                break;
            }
            case 1240: {
                hintPrefix = valueReader.readString();
                break;
            }
            case -17884: {
                cardCount = valueReader.readInt();
                break;
            }
            default: {
                super.readField(valueReader, typeKey);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter typedDataWriter) {
        // The count is taken before writeFields runs, and both apply the same default tests, so
        // the reader sees exactly as many pairs as announced.
        typedDataWriter.writeInt(-1672555450);
        typedDataWriter.writeInt(countFields());
        writeFields(typedDataWriter);
    }

    public final PlayerStatusSnapshot resetSnapshot() {
        // The base defaults are set first. The string defaults below must match the literals in
        // writeFields and countFields, or an untouched snapshot would write those fields anyway.
        resetDefaults();
        streakCount = 0;
        streakStatusTag = "<StreakStatus>";
        cardStatusTag = "<BattleCardStatus>";
        cardCount = 0;
        buyBackItems = null;
        buyBackEnabled = false;
        buyBackTag = "<BuyBack>";
        hintPrefix = "";
        hintTag = "<HintTxt>";
        hintText = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter typedDataWriter) {
        super.writeFields(typedDataWriter);
        if (streakCount != 0) {
            typedDataWriter.writeShort((short)19078);
            typedDataWriter.writeInt(streakCount);
        }
        if (!StringUtils.areEqual(streakStatusTag, "<StreakStatus>")) {
            typedDataWriter.writeShort((short)17666);
            typedDataWriter.writeString(streakStatusTag);
        }
        if (!StringUtils.areEqual(cardStatusTag, "<BattleCardStatus>")) {
            typedDataWriter.writeShort((short)30764);
            typedDataWriter.writeString(cardStatusTag);
        }
        if (cardCount != 0) {
            typedDataWriter.writeShort((short)-17884);
            typedDataWriter.writeInt(cardCount);
        }
        // A null array is skipped entirely, so the -1 length that readField accepts is never
        // produced here. A non-null array, even an empty one, is written as the tag, the length,
        // and each element through writeObject.
        if (buyBackItems != null) {
            typedDataWriter.writeShort((short)11092);
            typedDataWriter.writeInt(buyBackItems.length);
            for (int i = 0; i < buyBackItems.length; i++) {
                typedDataWriter.writeObject(buyBackItems[i]);
            }
        }
        // This field is written only when true, so the boolean sent is always true, and false is
        // conveyed by leaving the tag out.
        if (buyBackEnabled) {
            typedDataWriter.writeShort((short)-3975);
            typedDataWriter.writeBoolean(buyBackEnabled);
        }
        if (!StringUtils.areEqual(buyBackTag, "<BuyBack>")) {
            typedDataWriter.writeShort((short)10534);
            typedDataWriter.writeString(buyBackTag);
        }
        if (!StringUtils.areEqual(hintPrefix, "")) {
            typedDataWriter.writeShort((short)1240);
            typedDataWriter.writeString(hintPrefix);
        }
        if (!StringUtils.areEqual(hintTag, "<HintTxt>")) {
            typedDataWriter.writeShort((short)22709);
            typedDataWriter.writeString(hintTag);
        }
        if (!StringUtils.areEqual(hintText, "")) {
            typedDataWriter.writeShort((short)-4307);
            typedDataWriter.writeString(hintText);
        }
    }

    @Override
    public int computeSize() {
        int computedSize = 0;
        // Each counter adds to the size as is unless MathUtil.absInt of it exceeds 100000, in
        // which case it is shifted right by 4 first. For example, streakCount 3 and cardCount
        // 160000 give 3 + 10000 = 10003, plus the inherited size.
        if (MathUtil.absInt(streakCount) > 100000) {
            computedSize += streakCount >> 4;
        } else {
            computedSize += streakCount;
        }
        if (MathUtil.absInt(cardCount) > 100000) {
            computedSize += cardCount >> 4;
        } else {
            computedSize += cardCount;
        }
        computedSize += super.computeSize();
        return computedSize;
    }

    @Override
    public int countFields() {
        // These tests match writeFields one for one; an empty buy-back array still counts, because
        // only null is checked.
        int count = super.countFields();
        if (streakCount != 0) {
            count++;
        }
        if (!StringUtils.areEqual(streakStatusTag, "<StreakStatus>")) {
            count++;
        }
        if (!StringUtils.areEqual(cardStatusTag, "<BattleCardStatus>")) {
            count++;
        }
        if (cardCount != 0) {
            count++;
        }
        if (buyBackItems != null) {
            count++;
        }
        if (buyBackEnabled) {
            count++;
        }
        if (!StringUtils.areEqual(buyBackTag, "<BuyBack>")) {
            count++;
        }
        if (!StringUtils.areEqual(hintPrefix, "")) {
            count++;
        }
        if (!StringUtils.areEqual(hintTag, "<HintTxt>")) {
            count++;
        }
        if (!StringUtils.areEqual(hintText, "")) {
            count++;
        }
        return count;
    }
}

/*
 * Wraps a single text string as a BaseMessage, under tag -17000. readField, writeFields and
 * countFields all use that one tag, and the text is written and counted only when it is non-empty.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LabelText extends BaseMessage {
    public int typeId = -47863478;

    public String    text;



    public static LabelText create() {
        return new LabelText().init();
    }

    @Override
    public void readField(ValueReader src, short fieldNum) {
        switch (fieldNum) {
            case -17000:
                text = src.readString();
            break;
            default:
                super.readField(src, fieldNum);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter dst) {
        dst.writeInt(915817424);
        dst.writeInt(countFields());
    	writeFields(dst);
    }

    public final LabelText init() {
        resetBase();
        text = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter dst) {
        super.writeFields(dst);
        if (!StringUtils.areEqual(text, "")) {
            dst.writeShort((short) -17000);
            dst.writeString(text);
        }
    }

    /**
     * With no int fields, the result is just the superclass size; the text does not affect it.
     */
    @Override
    public int computeSize() {
        return 0
            + super.computeSize()
            ;
    }

    /**
     * Adds one only when text is non-empty, the same test writeFields uses.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(text, "")) count++;
        return count;
    }



}

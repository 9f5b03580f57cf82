/*
 * Holds a url and a title string as a message that encodes each only when it is non-empty and
 * decodes them by field id. writeHeader writes a type marker, then countFields, then writeFields,
 * and the last two apply the same emptiness tests.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Link extends BaseMessage {

    public int typeId = -47863478;
    public String url;
    public String title;

    public static Link create() {
        return new Link().reset();
    }

    /**
     * Builds through set, which clears base state and stores both strings as passed.
     */
    public static Link of(String url,String title) {
        return (new Link()).set(url,title);
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // title's id is listed first here, but entries are matched by id, so the stream order does
        // not matter. Missing fields keep their values, and unknown ids reach the base class.
        switch (fieldId) {
            case -10075:
                this.title = reader.readString();
                break;
            case 11129:
                this.url = reader.readString();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(1210584028);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Link reset() {
        resetBase();
        this.url = "";
        this.title = "";
        return this;
    }

    /**
     * Clears only base state, then assigns both arguments without applying reset's empty-string
     * defaults.
     */
    public final Link set(String url,String title) {
        resetBase();
        this.url = url;
        this.title = title;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // The url is written before the title; an empty string produces no entry and is not
        // counted by countFields.
        if (!StringUtils.areEqual(this.url, "")) {
            output.writeShort((short) 11129);
            output.writeString(this.url);
        }
        if (!StringUtils.areEqual(this.title, "")) {
            output.writeShort((short) -10075);
            output.writeString(this.title);
        }
    }

    @Override
    public int computeSize() {
        return 0
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        if (!StringUtils.areEqual(this.url, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.title, "")) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}

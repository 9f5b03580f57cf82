/*
 * Tagged record pairing a numeric id with a string key, serialized the same way as the other
 * BaseMessage records. writeHeader writes a type constant, then the field count, then only the
 * non-default fields; readField assigns fields by tag and passes unknown tags to BaseMessage.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.text.StringUtils;

public class IdNameRecord extends BaseMessage {
	public static IdNameRecord create() {
		IdNameRecord _this = new IdNameRecord();
		return _this.reset();
	}
	@Override
	public void readField(ValueReader source, short tag) {
		switch (tag) {
		case 29417:
			// id is read with readByte here and written with writeByte in writeFields, so both
			// sides use the same width.
			this.id = source.readByte();
			break;
		case -27840:
			this.key = source.readString();
			break;
		default:
			super.readField(source, tag);
			break;
		}
	}
	@Override
	public void writeHeader(DataWriter sink) {
		sink.writeInt(839171258);
		sink.writeInt(this.countFields());
		this.writeFields(sink);
	}
	public final IdNameRecord reset() {
		this.resetBase();
		this.id = 0;
		this.key = "";
		return this;
	}
	@Override
	public void writeFields(DataWriter sink) {
		super.writeFields(sink);
		if (this.id != 0) {
			sink.writeShort((short)29417);
			sink.writeByte(this.id);
		}
		if (!StringUtils.isEqual(this.key, "")) {
			sink.writeShort((short)-27840);
			sink.writeString(this.key);
		}
	}
	@Override
	public int computeSize() {
		// Adds nothing beyond BaseMessage's own size.
		int size = super.computeSize();
		return size;
	}
	@Override
	public int countFields() {
		int count = super.countFields();
		if (this.id != 0) {
			count++;
		}
		if (!StringUtils.isEqual(this.key, "")) {
			count++;
		}
		return count;
	}
	public int id;
	public String key;
	public int typeId;
	public IdNameRecord() {
		this.typeId = -47863478;
	}
}

/*
 * Tagged record with a text string and an int weight, serialized like the other BaseMessage
 * records. writeHeader writes a type constant, then the field count, then only the fields that
 * differ from the reset() defaults; readField sets fields by tag and passes unknown tags to
 * BaseMessage. ContainerRecord reads its child arrays as these records.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NamedRecord extends BaseMessage {
	public static NamedRecord create() {
		NamedRecord _this = new NamedRecord();
		return _this.reset();
	}
	@Override
	public void readField(ValueReader source, short tag) {
		switch (tag) {
		case 12073:
			this.text = source.readString();
			break;
		case -11013:
			this.weight = source.readInt();
			break;
		default:
			super.readField(source, tag);
			break;
		}
	}
	@Override
	public void writeHeader(DataWriter sink) {
		sink.writeInt(1520127529);
		sink.writeInt(this.countFields());
		this.writeFields(sink);
	}
	public final NamedRecord reset() {
		this.resetBase();
		this.text = "";
		this.weight = 0;
		return this;
	}
	@Override
	public void writeFields(DataWriter sink) {
		super.writeFields(sink);
		if (!StringUtils.isEqual(this.text, "")) {
			sink.writeShort((short)12073);
			sink.writeString(this.text);
		}
		if (this.weight != 0) {
			sink.writeShort((short)-11013);
			sink.writeInt(this.weight);
		}
	}
	@Override
	public int computeSize() {
		int size = super.computeSize();
		// Adds weight to the base size, reduced to weight >> 4 when its magnitude exceeds 100000,
		// so -200000 adds -12500.
		size += ((MathUtil.absInt(this.weight) > 100000) ? (this.weight >> 4) : this.weight);
		return size;
	}
	@Override
	public int countFields() {
		// Tests the same conditions as writeFields, which keeps the header count equal to the
		// number of fields written.
		int count = super.countFields();
		if (!StringUtils.isEqual(this.text, "")) {
			count++;
		}
		if (this.weight != 0) {
			count++;
		}
		return count;
	}
	public String text;
	public int weight;
	public int typeId;
	public NamedRecord() {
		this.typeId = -47863478;
	}
}

/*
 * Serializes a record with a count, two optional NamedRecord arrays, a label and a description as
 * tagged fields on top of BaseMessage. writeHeader writes a fixed type constant, then
 * countFields(), then writeFields, which emits a short tag and a value only for fields that differ
 * from the reset() defaults. readField handles one tag at a time and hands unknown tags to
 * BaseMessage. countFields must test the same conditions as writeFields, or the count written
 * ahead of the fields will not match what follows.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ContainerRecord extends BaseMessage {
	public static ContainerRecord create() {
		ContainerRecord _this = new ContainerRecord();
		return _this.reset();
	}
	@Override
	public void readField(ValueReader source, short tag) {
		int length;
		switch (tag) {
		case 29417:
			this.count = source.readInt();
			break;
		case -7322:
			length = source.readInt();
			// A length of -1 maps to null; writeFields never writes -1 and instead omits a null
			// array entirely.
			if (length == -1) {
				this.primaryChildren = null;
			}
			else {
				this.primaryChildren = new NamedRecord[length];
				for (int i = 0; i < length; i++) {
					// Each element is read with readObject and cast, so an object in the stream
					// that is not a NamedRecord throws ClassCastException.
					this.primaryChildren[i] = (NamedRecord) source.readObject();
				}
			}
			break;
		case 4224:
			length = source.readInt();
			if (length == -1) {
				this.secondaryChildren = null;
			}
			else {
				this.secondaryChildren = new NamedRecord[length];
				for (int i = 0; i < length; i++) {
					this.secondaryChildren[i] = (NamedRecord) source.readObject();
				}
			}
			break;
		case -28066:
			this.label = source.readString();
			break;
		case -19115:
			this.description = source.readString();
			break;
		default:
			super.readField(source, tag);
			break;
		}
	}
	@Override
	public void writeHeader(DataWriter sink) {
		sink.writeInt(1210222525);
		sink.writeInt(this.countFields());
		this.writeFields(sink);
	}
	/**
	 * Restores the defaults that writeFields and countFields treat as absent, so a field whose tag
	 * never arrives keeps this value.
	 */
	public final ContainerRecord reset() {
		this.resetBase();
		this.count = 0;
		this.primaryChildren = null;
		this.secondaryChildren = null;
		this.label = "";
		this.description = "";
		return this;
	}
	@Override
	public void writeFields(DataWriter sink) {
		super.writeFields(sink);
		if (this.count != 0) {
			sink.writeShort((short)29417);
			sink.writeInt(this.count);
		}
		if (this.primaryChildren != null) {
			sink.writeShort((short)-7322);
			// The element count goes before the elements so readField knows how many readObject
			// calls follow.
			sink.writeInt(this.primaryChildren.length);
			for (int i = 0; i < this.primaryChildren.length; i++) {
				sink.writeObject(this.primaryChildren[i]);
			}
		}
		if (this.secondaryChildren != null) {
			sink.writeShort((short)4224);
			sink.writeInt(this.secondaryChildren.length);
			for (int i = 0; i < this.secondaryChildren.length; i++) {
				sink.writeObject(this.secondaryChildren[i]);
			}
		}
		if (!StringUtils.isEqual(this.label, "")) {
			sink.writeShort((short)-28066);
			sink.writeString(this.label);
		}
		if (!StringUtils.isEqual(this.description, "")) {
			sink.writeShort((short)-19115);
			sink.writeString(this.description);
		}
	}
	@Override
	public int computeSize() {
		// Adds count to the base size, but only count >> 4 once its magnitude passes 100000: 50
		// adds 50, and 200000 adds 12500.
		int size = super.computeSize();
		size += ((MathUtil.absInt(this.count) > 100000) ? (this.count >> 4) : this.count);
		return size;
	}
	@Override
	public int countFields() {
		int count = super.countFields();
		if (this.count != 0) {
			count++;
		}
		if (this.primaryChildren != null) {
			count++;
		}
		if (this.secondaryChildren != null) {
			count++;
		}
		if (!StringUtils.isEqual(this.label, "")) {
			count++;
		}
		if (!StringUtils.isEqual(this.description, "")) {
			count++;
		}
		return count;
	}
	public int count;
	public NamedRecord[] primaryChildren;
	public NamedRecord[] secondaryChildren;
	public String label;
	public String description;
	public int typeId;
	public ContainerRecord() {
		this.typeId = -47863478;
	}
}

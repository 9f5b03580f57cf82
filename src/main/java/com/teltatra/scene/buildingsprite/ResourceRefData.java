/*
 * Serialized template for ResourceRef with two int ids and two names. reset sets zeros and empty
 * strings. writeFields writes only non-default values, ids first and then names, under ids -7591,
 * -16452, 722 and -22759, and readField accepts them in any order. countFields uses the same
 * tests, so the count from writeHeader matches. copyTo hands all four values to the ResourceRef
 * from newInstance, replacing that widget's 65535 width default.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ui.widget.Widget;

public class ResourceRefData extends com.teltatra.ui.widget.ResourceRefSpec {

	public int widthId;
	public int heightId;
	public String widthName;
	public String heightName;
	public int unsetValue = -47863478;

	public static ResourceRefData create() {
		return new ResourceRefData().reset();
	}

	public final ResourceRefData reset() {
		initResourceRefSpec();
		widthId = 0;
		heightId = 0;
		widthName = "";
		heightName = "";
		return this;
	}

	@Override
	public Widget newInstance() {
		return ResourceRef.create();
	}

	@Override
	public void copyTo(com.teltatra.engine.ui.widget.Widget base, com.teltatra.ui.widget.ComponentTemplate template) {
		super.copyTo(base, template);
		ResourceRefData crd = (ResourceRefData) template;
		ResourceRef crf = (ResourceRef) base;
		crf.widthId = crd.widthId;
		crf.heightId = crd.heightId;
		crf.widthName = crd.widthName;
		crf.heightName = crd.heightName;
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		// Each case reads the value type that writeFields wrote for that id: strings for the
		// names, ints for the ids.
		switch(id) {
			case -22759:
			{
				heightName = byteBuffer.readString();
			}
			break;
			case -16452:
			{
				heightId = byteBuffer.readInt();
			}
			break;
			case 722:
			{
				widthName = byteBuffer.readString();
			}
			break;
			case -7591:
			{
				widthId = byteBuffer.readInt();
			}
			break;
			default:
			{
				super.readField(byteBuffer, id);
			}
			break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter byteBuffer) {
		byteBuffer.writeInt(-1228707361);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		// Zero is the reset default, so a zero id is omitted and reads back as 0.
		if (widthId != 0) {
			byteBuffer.writeShort((short) -7591);
			byteBuffer.writeInt(widthId);
		}
		if (heightId != 0) {
			byteBuffer.writeShort((short) -16452);
			byteBuffer.writeInt(heightId);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(widthName, "")) {
			byteBuffer.writeShort((short) 722);
			byteBuffer.writeString(widthName);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(heightName, "")) {
			byteBuffer.writeShort((short) -22759);
			byteBuffer.writeString(heightName);
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		// For example, widthId 320 adds 320 and 3200000 adds 200000; large negative values shift
		// arithmetically, so -3200000 adds -200000.
		if (com.teltatra.rfnative.rflib.MathUtil.absInt(widthId) > 100000) {
			size += widthId >> 4;
		} else {
			size += widthId;
		}
		if (com.teltatra.rfnative.rflib.MathUtil.absInt(heightId) > 100000) {
			size += heightId >> 4;
		} else {
			size += heightId;
		}
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		int size = super.countFields();
		// These four tests mirror writeFields, keeping the header count equal to the fields
		// actually written.
		if (widthId != 0) {
			size++;
		}
		if (heightId != 0) {
			size++;
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(widthName, "")) {
			size++;
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(heightName, "")) {
			size++;
		}
		return size;
	}

}

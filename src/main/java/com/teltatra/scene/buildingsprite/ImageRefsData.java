/*
 * Serialized template for ImageRefs holding the normal, pressed and disabled component names.
 * reset empties all three. writeFields writes only the non-empty names, under ids -24601, 6868 and
 * -6082, after the base fields. countFields adds one per non-empty name, so the header count
 * matches, and readField reads the same ids back. copyTo moves the names onto the ImageRefs from
 * newInstance, which resolves them when drawn.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ui.widget.Widget;

public class ImageRefsData extends com.teltatra.ui.widget.ResourceRefSpec {

	public String normalName;
	public String pressedName;
	public String disabledName;
	public int unsetValue = -47863478;

	public static ImageRefsData create() {
		return new ImageRefsData().reset();
	}

	public final ImageRefsData reset() {
		initResourceRefSpec();
		normalName = "";
		pressedName = "";
		disabledName = "";
		return this;
	}

	@Override
	public Widget newInstance() {
		return ImageRefs.create();
	}

	@Override
	public void copyTo(com.teltatra.engine.ui.widget.Widget base, com.teltatra.ui.widget.ComponentTemplate template) {
		super.copyTo(base, template);
		ImageRefsData crd = (ImageRefsData) template;
		// The casts require an ImageRefs base and an ImageRefsData template.
		ImageRefs crf = (ImageRefs) base;
		crf.normalName = crd.normalName;
		crf.pressedName = crd.pressedName;
		crf.disabledName = crd.disabledName;
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		// Fields can arrive in any order, keyed by id; a repeated id overwrites the earlier value.
		switch(id) {
			case -24601:
			{
				normalName = byteBuffer.readString();
			}
			break;
			case 6868:
			{
				pressedName = byteBuffer.readString();
			}
			break;
			case -6082:
			{
				disabledName = byteBuffer.readString();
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
		// Layout is a type tag, the field count, then the base fields followed by this class's
		// names.
		byteBuffer.writeInt(-1971367050);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(normalName, "")) {
			byteBuffer.writeShort((short) -24601);
			byteBuffer.writeString(normalName);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(pressedName, "")) {
			byteBuffer.writeShort((short) 6868);
			byteBuffer.writeString(pressedName);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(disabledName, "")) {
			byteBuffer.writeShort((short) -6082);
			byteBuffer.writeString(disabledName);
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		int size = super.countFields();
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(normalName, "")) {
			size++;
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(pressedName, "")) {
			size++;
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(disabledName, "")) {
			size++;
		}
		return size;
	}

}

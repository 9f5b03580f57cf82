/*
 * Serialized template for ImageContainer carrying imageId, imageName and keepAspect. reset gives
 * 0, an empty name and true. writeFields writes each value only when it differs from that default,
 * and countFields counts by the same tests. readField maps the ids -6753, -16338 and -15488 back
 * onto the fields and passes other ids to the superclass. copyTo hands all three values to the
 * widget built by newInstance.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ui.widget.Widget;

public class ImageContainerData extends com.teltatra.ui.widget.ContainerTemplate {

	public int imageId;
	public String imageName;
	public boolean keepAspect;
	public int unsetValue = -47863478;

	public static ImageContainerData create() {
		return new ImageContainerData().reset();
	}

	public final ImageContainerData reset() {
		initContainerTemplate();
		imageId = 0;
		imageName = "";
		keepAspect = true;
		return this;
	}

	@Override
	public Widget newInstance() {
		return ImageContainer.create();
	}

	@Override
	public void copyTo(com.teltatra.engine.ui.widget.Widget base, com.teltatra.ui.widget.ComponentTemplate template) {
		super.copyTo(base, template);
		ImageContainerData icd = (ImageContainerData) template;
		// The casts require an ImageContainer base and an ImageContainerData template.
		ImageContainer crf = (ImageContainer) base;
		crf.imageId = icd.imageId;
		crf.imageName = icd.imageName;
		crf.keepAspect = icd.keepAspect;
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		switch(id) {
			case -16338:
			{
				imageName = byteBuffer.readString();
			}
			break;
			case -6753:
			{
				imageId = byteBuffer.readInt();
			}
			break;
			case -15488:
			{
				keepAspect = byteBuffer.readBoolean();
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
		byteBuffer.writeInt(-1858765028);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		if (imageId != 0) {
			byteBuffer.writeShort((short) -6753);
			byteBuffer.writeInt(imageId);
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(imageName, "")) {
			byteBuffer.writeShort((short) -16338);
			byteBuffer.writeString(imageName);
		}
		// keepAspect defaults to true, so only false is written.
		if (!keepAspect) {
			byteBuffer.writeShort((short) -15488);
			byteBuffer.writeBoolean(keepAspect);
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		// Values beyond ±100000 add a sixteenth through an arithmetic shift: 1600000 adds 100000,
		// while 500 adds 500.
		if (com.teltatra.rfnative.rflib.MathUtil.absInt(imageId) > 100000) {
			size += imageId >> 4;
		} else {
			size += imageId;
		}
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		int size = super.countFields();
		// These tests must match those in writeFields, so the header count equals the number of
		// fields written.
		if (imageId != 0) {
			size++;
		}
		if (!com.teltatra.rfnative.rflib.text.StringUtils.areEqual(imageName, "")) {
			size++;
		}
		if (!keepAspect) {
			size++;
		}
		return size;
	}

}

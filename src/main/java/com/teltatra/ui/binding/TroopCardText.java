/*
 * Turns a RecordDescriptor, held in troopItem, into placeholders for a troop card: ten text keys,
 * five int keys, two boolean keys and one style key. The record is bound by create, setTroopItem
 * or matches. Getters and setters read or write its fields directly, for example getTroopName
 * reads className and setNumberAvailable writes modifiers. "{LevelImages}" turns the record's
 * parameters array into a new StyleSet of image rules on each call.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.RecordDescriptor;
import com.teltatra.rfnative.rflib.StringUtil;

public class TroopCardText extends ValueResolver {
	public static TroopCardText create(RecordDescriptor troopItem) {
		return new TroopCardText().setTroopItem(troopItem);
	}

	public RecordDescriptor troopItem;

	/**
	 * Reads descriptor. The getters below each read a field with another name, so a key shows
	 * whatever its getter's field holds.
	 */
	public final String getEventFn() {
		return troopItem.descriptor;
	}

	public final boolean isDisabled() {
		return troopItem.synthetic;
	}

	/**
	 * Runs chain() before storing value and returns this for create; matches stores a record
	 * without it.
	 */
	public final TroopCardText setTroopItem(RecordDescriptor value) {
		chain();
		troopItem = value;
		return this;
	}

	/**
	 * Stores the caller's reference, so setDisabled and setNumberAvailable then change that
	 * caller's RecordDescriptor.
	 */
	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof RecordDescriptor) {
			troopItem = (RecordDescriptor) data;
			return true;
		}
		return false;
	}

	public final String getTroopName() {
		return troopItem.className;
	}

	public final int getNumberAvailable() {
		return troopItem.modifiers;
	}

	public final int getTargetRecordId() {
		return troopItem.startOffset;
	}

	public final int getTargetType() {
		return troopItem.endOffset;
	}

	public final int getImage() {
		return troopItem.lineNumber;
	}

	public final String getButtonElementName() {
		return troopItem.sourceFile;
	}

	public final int getImageOverlay() {
		return troopItem.accessFlags;
	}

	public final boolean isShowNumberAvailable() {
		return troopItem.visible;
	}

	/**
	 * Returns the value assigned, as a Java assignment expression does.
	 */
	public final boolean setDisabled(boolean value) {
		return troopItem.synthetic = value;
	}

	@Override
	public String resolveString(String value) {
		// Every int and boolean key also resolves here as text via StringUtil. "{numberAvailable}"
		// starts lower-case, so "{NumberAvailable}" goes to super.resolveString.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{TroopName}"))
				value = getTroopName();
			else if (value.equals("{numberAvailable}"))
				value = StringUtil.intToString(getNumberAvailable());
			else if (value.equals("{EventFN}"))
				value = getEventFn();
			else if (value.equals("{TargetRecordId}"))
				value = StringUtil.intToString(getTargetRecordId());
			else if (value.equals("{TargetType}"))
				value = StringUtil.intToString(getTargetType());
			else if (value.equals("{Image}"))
				value = StringUtil.intToString(getImage());
			else if (value.equals("{Disabled}"))
				value = StringUtil.boolToString(isDisabled());
			else if (value.equals("{ButtonElementName}"))
				value = getButtonElementName();
			else if (value.equals("{ImageOverlay}"))
				value = StringUtil.intToString(getImageOverlay());
			else if (value.equals("{ShowNumberAvailable}"))
				value = StringUtil.boolToString(isShowNumberAvailable());
			else
				value = super.resolveString(value);
		}
		return value;
	}

	@Override
	public int resolveInt(String value) {
		// Unbraced input returns 0 without reaching the superclass. For example, after
		// setNumberAvailable(4), "{numberAvailable}" returns 4.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{numberAvailable}"))
				return getNumberAvailable();
			else if (value.equals("{TargetRecordId}"))
				return getTargetRecordId();
			else if (value.equals("{TargetType}"))
				return getTargetType();
			else if (value.equals("{Image}"))
				return getImage();
			else if (value.equals("{ImageOverlay}"))
				return getImageOverlay();
			return super.resolveInt(value);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{Disabled}"))
				return isDisabled();
			else if (value.equals("{ShowNumberAvailable}"))
				return isShowNumberAvailable();
			return super.resolveBoolean(value);
		}
		return false;
	}

	@Override
	public float resolveFloat(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			return super.resolveFloat(value);
		}
		return 0;
	}

	@Override
	public StyleSet resolveStyle(String value) {
		// Compared without the brace check. troopItem and its parameters array must both be
		// non-null, since length is read first.
		if (value.equals("{LevelImages}")) {
			StyleSet styleSet = StyleSet.createWithCapacity(troopItem.parameters.length);
			styleSet.suspend();
			// Adds one rule per parameter, in array order, between suspend() and resume(0); an
			// empty array adds no rules.
			for (int i = 0; i < troopItem.parameters.length; ++i) {
				styleSet.addRule(ImageIdProvider.forImage(troopItem.parameters[i]));
			}
			styleSet.resume(0);
			return styleSet;
		}
		return super.resolveStyle(value);
	}

	public final int setNumberAvailable(int value) {
		return troopItem.modifiers = value;
	}
}

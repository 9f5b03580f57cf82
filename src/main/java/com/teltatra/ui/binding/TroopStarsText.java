/*
 * Reads a ListStyle, held in imageItem, into placeholders for an image item: getImageId reads
 * width, getCount height, getImageIdOverlay spacing, getShowInfoFn title and isCountHidden
 * visible. The item is bound by create, setImageItem or matches. The class has no setters of its
 * own, so it shows whatever the bound ListStyle holds at resolve time. "{LevelStars}" builds a
 * StyleSet from the item's children.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ListStyle;
import com.teltatra.rfnative.rflib.StringUtil;

public class TroopStarsText extends ValueResolver {
	public static TroopStarsText create(ListStyle imageItem) {
		return new TroopStarsText().setImageItem(imageItem);
	}

	public ListStyle imageItem;

	public final int getCount() {
		return imageItem.height;
	}

	/**
	 * Runs chain() before storing value and returns this for create; matches stores an item
	 * without it.
	 */
	public final TroopStarsText setImageItem(ListStyle value) {
		chain();
		imageItem = value;
		return this;
	}

	/**
	 * Null or a non-ListStyle fails instanceof and leaves imageItem unchanged.
	 */
	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof ListStyle) {
			imageItem = (ListStyle) data;
			return true;
		}
		return false;
	}

	public final int getImageId() {
		return imageItem.width;
	}

	public final String getShowInfoFn() {
		return imageItem.title;
	}

	public final int getImageIdOverlay() {
		return imageItem.spacing;
	}

	public final boolean isCountHidden() {
		return imageItem.visible;
	}

	@Override
	public String resolveString(String value) {
		// Five keys: "{ShowInfoFN}" returns title as stored, and each int or boolean is converted
		// through StringUtil.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{ImageId}"))
				value = StringUtil.intToString(getImageId());
			else if (value.equals("{Count}"))
				value = StringUtil.intToString(getCount());
			else if (value.equals("{ShowInfoFN}"))
				value = getShowInfoFn();
			else if (value.equals("{ImageIdOverlay}"))
				value = StringUtil.intToString(getImageIdOverlay());
			else if (value.equals("{CountHidden}"))
				value = StringUtil.boolToString(isCountHidden());
			else
				value = super.resolveString(value);
		}
		return value;
	}

	@Override
	public int resolveInt(String value) {
		// Unbraced input gives 0. "{ShowInfoFN}" and "{CountHidden}" are not int keys, so they go
		// to super.resolveInt.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{ImageId}"))
				return getImageId();
			else if (value.equals("{Count}"))
				return getCount();
			else if (value.equals("{ImageIdOverlay}"))
				return getImageIdOverlay();
			return super.resolveInt(value);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{CountHidden}"))
				return isCountHidden();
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
		// Compared without the brace check. Each call builds a new StyleSet sized to
		// children.length with one ImageView per child, so no children gives an empty set.
		if (value.equals("{LevelStars}")) {
			// imageItem and its children array must be non-null, because length is read before the
			// loop.
			StyleSet styleSet = StyleSet.createWithCapacity(imageItem.children.length);
			styleSet.suspend();
			// Rules are added in children order between suspend() and resume(0).
			for (int i = 0; i < imageItem.children.length; ++i) {
				styleSet.addRule(ImageView.of(imageItem.children[i]));
			}
			styleSet.resume(0);
			return styleSet;
		}
		return super.resolveStyle(value);
	}
}

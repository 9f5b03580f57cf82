/*
 * Exposes the fields of a ProductOrder to layout code through brace-wrapped keys such as
 * "{Label}", so a layout can read and write one order through named properties. createDefault
 * builds a binding around a fresh ProductOrder.create(), fromModel wraps a given order, and
 * matches swaps in any ProductOrder it is offered. The resolve methods look up a key, read the
 * matching getter, and hand keys they don't know to ValueResolver. Every getter and setter works
 * on the shared model field, so each needs a non-null model.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ProductOrder;
import com.teltatra.rfnative.rflib.StringUtil;

public class ActionButtonBinding extends ValueResolver {

	/**
	 * Shared by every getter, setter and resolve call. resetModel, setModel and matches replace it
	 * whole rather than copy into it.
	 */
	public ProductOrder model;


	public static ActionButtonBinding createDefault() {
		ActionButtonBinding b = new ActionButtonBinding();
		b.resetModel();
		
		return b;
	}

	public static ActionButtonBinding fromModel(ProductOrder model) {

		ActionButtonBinding b = new ActionButtonBinding();
		b.setModel(model);

		return b;
	}

	// Binding properties
	public final String getLabel() {

		// Property names and model fields differ: Label reads code, EventFn subtitle, LabelId
		// count, ImageBg total, Hidden enabled, ItemCollapsed selected, DisabledBinding active and
		// ButtonLabel note.
		return model.code;
	}

	public final String getEventFn() {

		return model.subtitle;
	}


	public final int getLabelId() {

		return model.count;
	}

	public final int getImageBg() {

		return model.total;
	}

	public final boolean isHidden() {

		return model.enabled;
	}

	public final boolean isItemCollapsed() {

		return model.selected;
	}

	public final boolean isDisabledBinding() {

		return model.active;
	}

	public final String getButtonLabel() {return model.note;}


	
	/**
	 * Each setter writes into the current model and returns its argument, so a call can be used as
	 * an expression. A binding made with the bare constructor has a null model, and the setter
	 * then throws NullPointerException.
	 */
	public final String setLabel(String label) {
		model.code = label;
		return label;
	}

	public final String setEventFn(String eventFN) {
		model.subtitle = eventFN;
		return eventFN;
	}

	public final String setButtonLabel(String label) {
		model.note = label;
		return label;
	}

	public final int setLabelId(int labelId) {
		model.count = labelId;
		return labelId;
	}

	public final int setImageBg(int imageBg) {
		model.total = imageBg;
		return imageBg;
	}

	
	public final boolean setItemCollapsed(boolean collapsed) {
		model.selected = collapsed;
		return collapsed;
	}

	public final boolean setDisabledBinding(boolean disabled) {
		model.active = disabled;
		return disabled;
	}
	
	public final ActionButtonBinding resetModel() {
		chain();
		this.model = ProductOrder.create();
		return this;
	}

	
	public final ActionButtonBinding setModel(ProductOrder model) {
		chain();
		this.model = model;
		return this;
	}

	@Override
	public boolean matches(BaseMessage msg) {
		
		// Only a ProductOrder is adopted. Any other message leaves the current model as it was and
		// returns false.
		if (msg instanceof ProductOrder)
		{
			model = (ProductOrder)msg;
			return true;
		}
		else
			return false;
	}

	@Override
	public String resolveString(String key) {

		// Only keys of at least two characters that are wrapped in braces are looked up, and "{}"
		// qualifies. Plain text such as "OK" is returned unchanged as a literal.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{Label}")) {
				key = getLabel();
			}
			else if(key.equals("{EventFN}")) {
				key = getEventFn();
			}
			else if(key.equals("{LabelID}")) {
				key = StringUtil.intToString(getLabelId());
			}
			else if(key.equals("{ImageBG}")) {
				key = StringUtil.intToString(getImageBg());
			}
			else if(key.equals("{Hidden}")) {
				key = StringUtil.boolToString(isHidden());
			}
			else if(key.equals("{Collapsed}")) {
				key = StringUtil.boolToString(isItemCollapsed());
			}
			else if(key.equals("{DisabledBinding}")) {
				key = StringUtil.boolToString(isDisabledBinding());
			}
			else if(key.equals("{ButtonName}")) {
				key = getButtonLabel();
			}
			else
				key = super.resolveString(key);
		}

		return key;
	}

	@Override
	public int resolveInt(String key) {

		// Only the two int-valued keys are answered here. Other braced keys go to ValueResolver,
		// and an unbraced key yields 0.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{LabelID}")) {
				return getLabelId();
			}
			else if(key.equals("{ImageBG}")) {
				return getImageBg();
			}
			else
				return  super.resolveInt(key);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String key) {
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{Hidden}")) {
				return isHidden();
			}
			else if(key.equals("{Collapsed}")) {
				return isItemCollapsed();
			}
			else if(key.equals("{DisabledBinding}")) {
				return isDisabledBinding();
			}
			else
				return super.resolveBoolean(key);
		}
		return false;
	}

	@Override
	public float resolveFloat(String key) {

		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			return super.resolveFloat(key);
		}
		return 0;
	}

	@Override
	public StyleSet resolveStyle(String key) {
		return super.resolveStyle(key);
	}
}

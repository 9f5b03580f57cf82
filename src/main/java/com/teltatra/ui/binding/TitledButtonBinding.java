/*
 * Binds a LabelMessage to a titled button: "{Title}" reads the label and "{Disabled}" reads the
 * selected flag. createDefault or resetModel installs a fresh LabelMessage.createDefault(), and
 * matches swaps in any LabelMessage it is offered. setTitle and setDisabled write back into that
 * same message.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.LabelMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class TitledButtonBinding extends ValueResolver {

	public LabelMessage model;

	public static TitledButtonBinding createDefault() {
		TitledButtonBinding b = new TitledButtonBinding();
		b.resetModel();
		
		return b;
	}

	// Binding properties
	public final String getTitle() {

		return model.label;
	}

	/**
	 * The disabled state is stored in the message's selected field, so setDisabled(true) makes
	 * "{Disabled}" read true through both resolveString and resolveBoolean.
	 */
	public final boolean isDisabled() {

		return model.selected;
	}


	public final String setTitle(String value) {

		model.label = value;
		return value;
	}


	public final boolean setDisabled(boolean value) {

		model.selected = value;
		return value;
	}

	public final TitledButtonBinding resetModel() {
		chain();
		this.model = LabelMessage.createDefault();
		return this;
	}


	@Override
	public String resolveString(String key) {
			
				// Unbraced keys are returned as literal text. "{Disabled}" becomes text through
				// StringUtil.boolToString.
				if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
					
					if(key.equals("{Title}")) {
						return getTitle();
					}
				else if(key.equals("{Disabled}")) {
					return StringUtil.boolToString(isDisabled());
				}
					else
						return super.resolveString(key);
				}
				
				return key;
			}

	@Override
	public int resolveInt(String key) {
		
		// No int keys are added here, so braced keys go to ValueResolver and unbraced ones give 0.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
			
			return super.resolveInt(key);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String key) {
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
			
			if(key.equals("{Disabled}")) {
				return isDisabled();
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

	@Override
	public boolean matches(BaseMessage msg) {
		
		// Any other message type returns false and leaves the current model in place.
		if (msg instanceof LabelMessage)
		{
			model = (LabelMessage)msg;
			return true;
		}
		return false;
	}
}

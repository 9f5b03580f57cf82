/*
 * Binds one text value, the label field of an ActionPanelMessage, to the key "{Title}" for
 * layouts. createDefault or matches installs the message, and getTitle and setTitle read and write
 * it. Every other braced key goes to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ActionPanelMessage;

public class TitleBinding extends ValueResolver {

	/**
	 * Null until createDefault, resetModel or matches sets it, so getTitle and setTitle need one
	 * of those first.
	 */
	public ActionPanelMessage model;

	public static TitleBinding createDefault() {
		TitleBinding b = new TitleBinding();
		b.resetModel();

		return b;
	}

	public final String getTitle() {
		return model.label;
		}



	public final String setTitle(String value) {
			model.label = value;
			return value;
		}



	public final TitleBinding resetModel() {
		chain();
		model = ActionPanelMessage.createDefault();
		return this;
	}


	@Override
	public String resolveString(String key) {

		// Unbraced keys come back unchanged as literal text, so "Title" prints as written while
		// "{Title}" prints the label.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{Title}")) {
				return getTitle();
			}
			else return super.resolveString(key);


		}

		return key;
	}

	@Override
	public int resolveInt(String key) {

		// This binding adds no int, boolean or float keys of its own.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			return super.resolveInt(key);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String key) {
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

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

		if (msg instanceof ActionPanelMessage)
		{
			model = (ActionPanelMessage)msg;
			return true;
		}
		return false;
	}


}

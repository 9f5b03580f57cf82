/*
 * Binds one TextMessage so that layouts can read its text through the key {PanelStyle}.
 * createDefault starts from TextMessage.createDefault(), and matches swaps in any TextMessage it
 * is offered. setPanelStyle writes the text back into that same object.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.TextMessage;

public class PanelStyleText extends ValueResolver
{
	public TextMessage panel;

	public static PanelStyleText createDefault()
	{
		return new PanelStyleText().reset();
	}

	@Override
	public boolean matches(final BaseMessage resource)
	{
		boolean result = false;
		// For any resource that is not a TextMessage, null included, the current panel is kept and
		// false is returned.
		if (resource instanceof TextMessage)
		{
			this.panel = (TextMessage)resource;
			result = true;
		}
		return result;
	}

	public final String getPanelStyle()
	{
		return panel.text;
	}

	/**
	 * Replaces panel with a fresh default, so text set earlier through setPanelStyle is no longer
	 * seen by this binder.
	 */
	public final PanelStyleText reset()
	{
		chain();
		panel = TextMessage.createDefault();
		return this;
	}

	@Override
	public String resolveString(final String bindingExpression)
	{
		String result = null;
		// Only expressions of the form {Name} are resolved; anything else is returned as is
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
			result = bindingExpression;
		}
		else if (bindingExpression.equals("{PanelStyle}"))
		{
			result = getPanelStyle();
		}
		else
		{
			result = super.resolveString(bindingExpression);
		}
		return result;
	}

	@Override
	public int resolveInt(final String bindingExpression)
	{
		// The only local key, {PanelStyle}, is text. Int, boolean and float lookups therefore give
		// 0, false or 0.0F for unbraced input and defer every braced key to the superclass.
		int result = 0;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else
		{
			result = super.resolveInt(bindingExpression);
		}
		return result;
	}

	@Override
	public boolean resolveBoolean(final String bindingExpression)
	{
		boolean result = false;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else
		{
			result = super.resolveBoolean(bindingExpression);
		}
		return result;
	}

	@Override
	public float resolveFloat(final String bindingExpression)
	{
		float result = 0.0F;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else
		{
			result = super.resolveFloat(bindingExpression);
		}
		return result;
	}

	@Override
	public StyleSet resolveStyle(final String bindingExpression)
	{
		StyleSet result = super.resolveStyle(bindingExpression);
		return result;
	}

	public final String setPanelStyle(final String value)
	{
		panel.text = value;
		return value;
	}
}

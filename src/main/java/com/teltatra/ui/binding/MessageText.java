/*
 * Exposes the fields of one ConfigMessage to layout binding expressions such as {UserName}, as
 * text, int or boolean values. The message is set by of or setMessage, or swapped in when matches
 * receives a ConfigMessage. Each getter and setTimeAgo then reads or writes that one shared
 * object, so it must be non-null first. The resolve methods check that the expression is wrapped
 * in braces, compare it against fixed keys, and hand any unknown braced key to the ValueResolver
 * superclass.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ConfigMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class MessageText extends ValueResolver
{
	/**
	 * Held by reference, not copied, so setTimeAgo writes straight into the caller's
	 * ConfigMessage.
	 */
	public ConfigMessage message;

	public static MessageText of(final ConfigMessage message)
	{
		return new MessageText().setMessage(message);
	}

	/**
	 * Each getter maps onto a ConfigMessage field whose name differs from its own; this one
	 * returns enabled. Trace a value by the field, not by the getter name.
	 */
	public final boolean isVisitHidden()
	{
		return message.enabled;
	}

	public final int getClanId()
	{
		return message.limit;
	}

	public final MessageText setMessage(final ConfigMessage message)
	{
		// chain() runs before the new message is stored; matches replaces message without calling
		// it.
		chain();
		this.message = message;
		return this;
	}

	@Override
	public boolean matches(final BaseMessage resource)
	{
		boolean result = false;
		// A resource that is not a ConfigMessage, null included, fails instanceof, so the current
		// message stays and false is returned.
		if (resource instanceof ConfigMessage)
		{
			this.message = (ConfigMessage)resource;
			result = true;
		}
		return result;
	}

	public final String getBodyText()
	{
		return message.description;
	}

	public final String getUserName()
	{
		return message.title;
	}

	public final String getTimeAgo()
	{
		return message.subtitle;
	}

	public final int getUserId()
	{
		return message.mode;
	}

	public final int getLevelRank()
	{
		return message.offset;
	}

	public final int getMessageType()
	{
		return message.size;
	}

	public final int getStatus()
	{
		return message.priority;
	}

	public final int getUserRecordId()
	{
		return message.weight;
	}

	public final int getDonateProgress()
	{
		return message.depth;
	}

	public final boolean isNotTroopRequest()
	{
		return message.visible;
	}

	public final boolean isNotTroopRequestButton()
	{
		return message.locked;
	}

	public final int getTimestamp()
	{
		return message.level;
	}

	public final boolean isUsernameHidden()
	{
		return message.hidden;
	}

	public final int getTextColor()
	{
		return message.flags;
	}

	public final int getUsernameColor()
	{
		return message.extra;
	}

	@Override
	public String resolveString(final String bindingExpression)
	{
		// A null expression throws NullPointerException at the length check, before any key is
		// compared.
		String result = null;
		// Only expressions of the form {Name} are resolved; anything else is returned as is
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
			result = bindingExpression;
		}
		else if (bindingExpression.equals("{UserName}"))
		{
			result = getUserName();
		}
		else if (bindingExpression.equals("{LevelRank}"))
		{
			result = StringUtil.intToString(getLevelRank());
		}
		else if (bindingExpression.equals("{BodyText}"))
		{
			result = getBodyText();
		}
		else if (bindingExpression.equals("{ClanID}"))
		{
			result = StringUtil.intToString(getClanId());
		}
		else if (bindingExpression.equals("{MessageType}"))
		{
			result = StringUtil.intToString(getMessageType());
		}
		else if (bindingExpression.equals("{Status}"))
		{
			result = StringUtil.intToString(getStatus());
		}
		else if (bindingExpression.equals("{UserRecordId}"))
		{
			result = StringUtil.intToString(getUserRecordId());
		}
		else if (bindingExpression.equals("{DonateProgress}"))
		{
			result = StringUtil.intToString(getDonateProgress());
		}
		else if (bindingExpression.equals("{IsNotTroopRequest}"))
		{
			result = StringUtil.boolToString(isNotTroopRequest());
		}
		else if (bindingExpression.equals("{UserID}"))
		{
			result = StringUtil.intToString(getUserId());
		}
		else if (bindingExpression.equals("{IsNotTroopRequestButton}"))
		{
			result = StringUtil.boolToString(isNotTroopRequestButton());
		}
		else if (bindingExpression.equals("{TimeAgo}"))
		{
			result = getTimeAgo();
		}
		else if (bindingExpression.equals("{Timestamp}"))
		{
			result = StringUtil.intToString(getTimestamp());
		}
		else if (bindingExpression.equals("{VisitHidden}"))
		{
			result = StringUtil.boolToString(isVisitHidden());
		}
		else if (bindingExpression.equals("{UsernameHidden}"))
		{
			result = StringUtil.boolToString(isUsernameHidden());
		}
		else if (bindingExpression.equals("{TextColor}"))
		{
			result = StringUtil.intToString(getTextColor());
		}
		else if (bindingExpression.equals("{UsernameColor}"))
		{
			result = StringUtil.intToString(getUsernameColor());
		}
		else
		{
			// Braced keys not listed above, e.g. {Foo}, go to the superclass. The equals checks
			// are case-sensitive, so {username} lands here too.
			result = super.resolveString(bindingExpression);
		}
		return result;
	}

	@Override
	public int resolveInt(final String bindingExpression)
	{
		// Unbraced expressions fall through the empty branch and yield 0. Only int-valued keys
		// match here; {UserName} or {VisitHidden} goes to super.resolveInt. Example: with offset
		// 7, {LevelRank} returns 7.
		int result = 0;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else if (bindingExpression.equals("{LevelRank}"))
		{
			result = getLevelRank();
		}
		else if (bindingExpression.equals("{ClanID}"))
		{
			result = getClanId();
		}
		else if (bindingExpression.equals("{MessageType}"))
		{
			result = getMessageType();
		}
		else if (bindingExpression.equals("{Status}"))
		{
			result = getStatus();
		}
		else if (bindingExpression.equals("{UserRecordId}"))
		{
			result = getUserRecordId();
		}
		else if (bindingExpression.equals("{DonateProgress}"))
		{
			result = getDonateProgress();
		}
		else if (bindingExpression.equals("{UserID}"))
		{
			result = getUserId();
		}
		else if (bindingExpression.equals("{Timestamp}"))
		{
			result = getTimestamp();
		}
		else if (bindingExpression.equals("{TextColor}"))
		{
			result = getTextColor();
		}
		else if (bindingExpression.equals("{UsernameColor}"))
		{
			result = getUsernameColor();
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
		// Unbraced expressions give false. These four keys are the same ones resolveString renders
		// through boolToString.
		boolean result = false;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else if (bindingExpression.equals("{IsNotTroopRequest}"))
		{
			result = isNotTroopRequest();
		}
		else if (bindingExpression.equals("{IsNotTroopRequestButton}"))
		{
			result = isNotTroopRequestButton();
		}
		else if (bindingExpression.equals("{VisitHidden}"))
		{
			result = isVisitHidden();
		}
		else if (bindingExpression.equals("{UsernameHidden}"))
		{
			result = isUsernameHidden();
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
		// No message field is exposed as a float: unbraced input yields 0.0F and every braced key
		// goes to the superclass.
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
		// There is no brace check here; every expression goes straight to the superclass.
		StyleSet result = super.resolveStyle(bindingExpression);
		return result;
	}

	/**
	 * Writes subtitle and returns the given value, so a later getTimeAgo or {TimeAgo} lookup reads
	 * it back.
	 */
	public final String setTimeAgo(final String value)
	{
		message.subtitle = value;
		return value;
	}
}

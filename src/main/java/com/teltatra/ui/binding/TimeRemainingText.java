/*
 * Turns a stored end time into countdown text for the key {TimeRemaining}, built from a
 * string-table template. The text is measured against FrameTimer.totalTime at each lookup, so it
 * changes as that clock advances.
 */
package com.teltatra.ui.binding;

import com.teltatra.app.util.DurationFormat;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TimeRemainingText extends ValueResolver
{
	/**
	 * A point on the FrameTimer.totalTime clock rather than a duration; it stays 0.0 until set.
	 */
	public double timeRemaining = 0.0;

	public static TimeRemainingText of(final double timeRemaining)
	{
		return new TimeRemainingText().setTimeRemaining(timeRemaining);
	}

	public final TimeRemainingText setTimeRemaining(final double timeRemaining)
	{
		super.chain();
		this.timeRemaining = timeRemaining;
		return this;
	}

	public final String formatTimeRemaining()
	{
		String result = null;
		// The span is end time minus current total time, e.g. 130.0 - 100.0 = 30.0. The formatted
		// span then replaces %%1 in the looked-up template.
		String remaining = DurationFormat.formatParts(timeRemaining - FrameTimer.totalTime, 2);
		result = StringUtils.replace(StringTableAccess.lookupString(-911537352), "%%1", remaining);
		return result;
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
		else if (bindingExpression.equals("{TimeRemaining}"))
		{
			result = formatTimeRemaining();
		}
		else
		{
			result = super.resolveString(bindingExpression);
		}
		return result;
	}
}

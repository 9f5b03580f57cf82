/*
 * Binds one LayoutMessage as a set of player statistics, using its layout-named fields as storage;
 * for example, columns carries the user level and paddingRight the user XP. of wraps a given
 * message, createDefault starts from LayoutMessage.createDefault(), and matches swaps in any
 * LayoutMessage it is offered. The getters, setters and resolve methods all work on that single
 * stats object. Text, int and boolean lookups each accept their own set of braced keys and pass
 * the rest to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.LayoutMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class PlayerStatsText extends ValueResolver
{
	/**
	 * Must be non-null before any getter, setter or key lookup, since each goes through it. reset,
	 * or of and setStats given a non-null message, supply it.
	 */
	public LayoutMessage stats;

	public static PlayerStatsText createDefault()
	{
		return new PlayerStatsText().reset();
	}

	public static PlayerStatsText of(final LayoutMessage stats)
	{
		return new PlayerStatsText().setStats(stats);
	}

	public final int getRelics()
	{
		// Relics are stored in pageNumber; {Relics} reaches this getter both as text and as an
		// int.
		return stats.pageNumber;
	}

	public final PlayerStatsText setStats(final LayoutMessage stats)
	{
		chain();
		this.stats = stats;
		return this;
	}

	@Override
	public boolean matches(final BaseMessage resource)
	{
		boolean result = false;
		if (resource instanceof LayoutMessage)
		{
			this.stats = (LayoutMessage)resource;
			result = true;
		}
		return result;
	}

	/**
	 * Stores into collapsed, the field read by isChangeUsernameDisabled and
	 * {ChangeUsernameDisabled}.
	 */
	public final boolean setChangeUsernameDisabled(final boolean value)
	{
		stats.collapsed = value;
		return value;
	}

	public final int getUserId()
	{
		return stats.mode;
	}

	public final String getPlayerName()
	{
		return stats.header;
	}

	public final int getUserLevel()
	{
		return stats.columns;
	}

	public final int getXpProgress()
	{
		return stats.rows;
	}

	/**
	 * Each star count pairs with a *Max getter on another field: minWidth/maxWidth,
	 * minHeight/maxHeight, borderWidth/paddingTop and paddingBottom/paddingLeft. Each value is
	 * returned raw, with no ratio computed.
	 */
	public final int getSpStars()
	{
		return stats.minWidth;
	}

	public final int getSpStarsMax()
	{
		return stats.maxWidth;
	}

	public final int getForestStars()
	{
		return stats.minHeight;
	}

	public final int getForestStarsMax()
	{
		return stats.maxHeight;
	}

	public final int getSwampStars()
	{
		return stats.borderWidth;
	}

	public final int getSwampStarsMax()
	{
		return stats.paddingTop;
	}

	public final int getMountainStars()
	{
		return stats.paddingBottom;
	}

	public final int getMountainStarsMax()
	{
		return stats.paddingLeft;
	}

	/**
	 * UserXP and UserXPEnd come from paddingRight and spacing; both are returned raw, and no
	 * difference or percentage is computed here.
	 */
	public final int getUserXp()
	{
		return stats.paddingRight;
	}

	public final int getUserXpEnd()
	{
		return stats.spacing;
	}

	public final int getBragPoints()
	{
		return stats.marginTop;
	}

	public final int getAchievementIcon()
	{
		return stats.marginBottom;
	}

	/**
	 * The three counters are strings (hint, caption, tooltip), so they resolve only as text and
	 * fall to super.resolveInt when asked for as an int.
	 */
	public final String getElfCounter()
	{
		return stats.hint;
	}

	public final String getMushroomCounter()
	{
		return stats.caption;
	}

	public final int getLogoutImage()
	{
		return stats.alpha;
	}

	public final boolean isChangeUsernameDisabled()
	{
		return stats.collapsed;
	}

	public final String getMountainCounter()
	{
		return stats.tooltip;
	}

	/**
	 * Swaps the current stats object for a fresh default; values set through the setters are not
	 * carried over.
	 */
	public final PlayerStatsText reset()
	{
		chain();
		stats = LayoutMessage.createDefault();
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
		else if (bindingExpression.equals("{PlayerName}"))
		{
			result = getPlayerName();
		}
		else if (bindingExpression.equals("{Relics}"))
		{
			result = StringUtil.intToString(getRelics());
		}
		else if (bindingExpression.equals("{UserLevel}"))
		{
			result = StringUtil.intToString(getUserLevel());
		}
		else if (bindingExpression.equals("{XPProgress}"))
		{
			result = StringUtil.intToString(getXpProgress());
		}
		else if (bindingExpression.equals("{spStars}"))
		{
			result = StringUtil.intToString(getSpStars());
		}
		else if (bindingExpression.equals("{spStarsMax}"))
		{
			result = StringUtil.intToString(getSpStarsMax());
		}
		else if (bindingExpression.equals("{forestStars}"))
		{
			result = StringUtil.intToString(getForestStars());
		}
		else if (bindingExpression.equals("{forestStarsMax}"))
		{
			result = StringUtil.intToString(getForestStarsMax());
		}
		else if (bindingExpression.equals("{swampStars}"))
		{
			result = StringUtil.intToString(getSwampStars());
		}
		else if (bindingExpression.equals("{swampStarsMax}"))
		{
			result = StringUtil.intToString(getSwampStarsMax());
		}
		else if (bindingExpression.equals("{mountainStars}"))
		{
			result = StringUtil.intToString(getMountainStars());
		}
		else if (bindingExpression.equals("{mountainStarsMax}"))
		{
			result = StringUtil.intToString(getMountainStarsMax());
		}
		else if (bindingExpression.equals("{UserXP}"))
		{
			result = StringUtil.intToString(getUserXp());
		}
		else if (bindingExpression.equals("{UserXPEnd}"))
		{
			result = StringUtil.intToString(getUserXpEnd());
		}
		else if (bindingExpression.equals("{BragPoints}"))
		{
			result = StringUtil.intToString(getBragPoints());
		}
		else if (bindingExpression.equals("{AchievementIcon}"))
		{
			result = StringUtil.intToString(getAchievementIcon());
		}
		else if (bindingExpression.equals("{UserID}"))
		{
			result = StringUtil.intToString(getUserId());
		}
		else if (bindingExpression.equals("{ElfCounter}"))
		{
			result = getElfCounter();
		}
		else if (bindingExpression.equals("{MushroomCounter}"))
		{
			result = getMushroomCounter();
		}
		else if (bindingExpression.equals("{LogoutImage}"))
		{
			result = StringUtil.intToString(getLogoutImage());
		}
		else if (bindingExpression.equals("{ChangeUsernameDisabled}"))
		{
			result = StringUtil.boolToString(isChangeUsernameDisabled());
		}
		else if (bindingExpression.equals("{MountainCounter}"))
		{
			result = getMountainCounter();
		}
		else
		{
			// Keys match case-sensitively and differ in case among themselves: {spStars} matches,
			// but {SpStars}, {XpProgress} and any other unknown braced key go to the superclass.
			result = super.resolveString(bindingExpression);
		}
		return result;
	}

	@Override
	public int resolveInt(final String bindingExpression)
	{
		// Unbraced expressions yield 0. Example: with stats.columns at 12, {UserLevel} returns 12,
		// and after setUserLevel(15) it returns 15. {PlayerName}, the counters and
		// {ChangeUsernameDisabled} are not listed, so they go to super.resolveInt.
		int result = 0;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else if (bindingExpression.equals("{Relics}"))
		{
			result = getRelics();
		}
		else if (bindingExpression.equals("{UserLevel}"))
		{
			result = getUserLevel();
		}
		else if (bindingExpression.equals("{XPProgress}"))
		{
			result = getXpProgress();
		}
		else if (bindingExpression.equals("{spStars}"))
		{
			result = getSpStars();
		}
		else if (bindingExpression.equals("{spStarsMax}"))
		{
			result = getSpStarsMax();
		}
		else if (bindingExpression.equals("{forestStars}"))
		{
			result = getForestStars();
		}
		else if (bindingExpression.equals("{forestStarsMax}"))
		{
			result = getForestStarsMax();
		}
		else if (bindingExpression.equals("{swampStars}"))
		{
			result = getSwampStars();
		}
		else if (bindingExpression.equals("{swampStarsMax}"))
		{
			result = getSwampStarsMax();
		}
		else if (bindingExpression.equals("{mountainStars}"))
		{
			result = getMountainStars();
		}
		else if (bindingExpression.equals("{mountainStarsMax}"))
		{
			result = getMountainStarsMax();
		}
		else if (bindingExpression.equals("{UserXP}"))
		{
			result = getUserXp();
		}
		else if (bindingExpression.equals("{UserXPEnd}"))
		{
			result = getUserXpEnd();
		}
		else if (bindingExpression.equals("{BragPoints}"))
		{
			result = getBragPoints();
		}
		else if (bindingExpression.equals("{AchievementIcon}"))
		{
			result = getAchievementIcon();
		}
		else if (bindingExpression.equals("{UserID}"))
		{
			result = getUserId();
		}
		else if (bindingExpression.equals("{LogoutImage}"))
		{
			result = getLogoutImage();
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
		// Only {ChangeUsernameDisabled}, read from collapsed, is a local boolean. Unbraced input
		// gives false, and other braced keys go to the superclass.
		boolean result = false;
		if (bindingExpression.length() < 2 || bindingExpression.charAt(0) != '{' || bindingExpression.charAt(bindingExpression.length() - 1) != '}')
		{
		}
		else if (bindingExpression.equals("{ChangeUsernameDisabled}"))
		{
			result = isChangeUsernameDisabled();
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
		// No stat is a float: braced keys always defer to the superclass, and unbraced ones give
		// 0.0F.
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
		// There is no brace check; every expression goes to the superclass.
		StyleSet result = super.resolveStyle(bindingExpression);
		return result;
	}

	/**
	 * Each setter writes one field of the shared stats object and returns the value it was given,
	 * so the matching getter and key lookup see it at once. No range check is made, so any int,
	 * negative included, is stored as is.
	 */
	public final String setPlayerName(final String value)
	{
		stats.header = value;
		return value;
	}

	public final String setElfCounter(final String value)
	{
		stats.hint = value;
		return value;
	}

	public final String setMushroomCounter(final String value)
	{
		stats.caption = value;
		return value;
	}

	public final String setMountainCounter(final String value)
	{
		stats.tooltip = value;
		return value;
	}

	public final int setRelics(final int value)
	{
		stats.pageNumber = value;
		return value;
	}

	public final int setUserLevel(final int value)
	{
		stats.columns = value;
		return value;
	}

	public final int setXpProgress(final int value)
	{
		stats.rows = value;
		return value;
	}

	public final int setSpStars(final int value)
	{
		stats.minWidth = value;
		return value;
	}

	public final int setForestStars(final int value)
	{
		stats.minHeight = value;
		return value;
	}

	public final int setForestStarsMax(final int value)
	{
		stats.maxHeight = value;
		return value;
	}

	public final int setSwampStars(final int value)
	{
		stats.borderWidth = value;
		return value;
	}

	public final int setSwampStarsMax(final int value)
	{
		stats.paddingTop = value;
		return value;
	}

	public final int setMountainStars(final int value)
	{
		stats.paddingBottom = value;
		return value;
	}

	public final int setMountainStarsMax(final int value)
	{
		stats.paddingLeft = value;
		return value;
	}

	public final int setUserXp(final int value)
	{
		stats.paddingRight = value;
		return value;
	}

	public final int setUserXpEnd(final int value)
	{
		stats.spacing = value;
		return value;
	}

	public final int setBragPoints(final int value)
	{
		stats.marginTop = value;
		return value;
	}

	public final int setAchievementIcon(final int value)
	{
		stats.marginBottom = value;
		return value;
	}

	public final int setUserId(final int value)
	{
		stats.mode = value;
		return value;
	}

	public final int setLogoutImage(final int value)
	{
		stats.alpha = value;
		return value;
	}
}

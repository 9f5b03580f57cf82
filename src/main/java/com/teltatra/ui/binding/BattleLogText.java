/*
 * Presents one WidgetStyle, held in logEntry, as named values for layout placeholders. The entry
 * arrives through create, setLogEntry or matches, and each typed getter returns one of its fields.
 * The resolve overrides map an exact braced key such as "{GoldLost}" to its getter, turning the
 * result into text where resolveString needs it. Braced keys this class does not know go to
 * ValueResolver, and unbraced input comes back unchanged as text, or as 0 or false from the other
 * resolvers. The getters read logEntry with no null check, so an entry must be bound before any
 * known key is resolved.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.WidgetStyle;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Binds one battle-log entry held in a WidgetStyle. Each placeholder reads one field of it; for
 * example, "{star1}" reads star1.
 */
public class BattleLogText extends ValueResolver {
	/**
	 * Binds through setLogEntry, so chain() runs on the new resolver before the entry is stored; a
	 * null argument leaves logEntry null.
	 */
	public static BattleLogText create(WidgetStyle logEntry) {
		return new BattleLogText().setLogEntry(logEntry);
	}

	public WidgetStyle logEntry;

	/**
	 * star1, star2 and star3 read the fields of those names.
	 */
	public final int getStar1() {
		return logEntry.star1;
	}

	public final int getStar2() {
		return logEntry.star2;
	}

	public final int getStar3() {
		return logEntry.star3;
	}

	/**
	 * Runs chain() before storing value and returns this, so create can build and bind in one
	 * expression; matches stores an entry without calling chain().
	 */
	public final BattleLogText setLogEntry(WidgetStyle value) {
		chain();
		logEntry = value;
		return this;
	}

	/**
	 * Takes data only when it is a WidgetStyle. Null or any other type fails instanceof, leaves
	 * logEntry unchanged and returns false.
	 */
	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof WidgetStyle) {
			logEntry = (WidgetStyle) data;
			return true;
		}
		return false;
	}

	/**
	 * From here on, each getter reads a field with a different name: getLogId returns opacity and
	 * getGoldLost returns styleName. The keys below reach fields only through these getters, so
	 * changing a pairing here changes what its key shows.
	 */
	public final int getLogId() {
		return logEntry.opacity;
	}

	public final String getGoldLost() {
		return logEntry.styleName;
	}

	public final int getRelicIcon() {
		return logEntry.shadowSize;
	}

	public final String getWaxLost() {
		return logEntry.backgroundImage;
	}

	public final int getRelicChange() {
		return logEntry.gravity;
	}

	public final String getBattleResult() {
		return logEntry.normalImage;
	}

	public final String getPercentage() {
		return logEntry.pressedImage;
	}

	public final String getDateTime() {
		return logEntry.text;
	}

	public final String getAttackedBy() {
		return logEntry.iconName;
	}

	public final String getDataSource() {
		return logEntry.fontFamily;
	}

	public final int getEnemyId() {
		return logEntry.fontSize;
	}

	public final boolean isShowNormalResource() {
		return logEntry.bold;
	}

	public final boolean isChallenge() {
		return logEntry.italic;
	}

	public final boolean isShowReplay() {
		return logEntry.underlined;
	}

	public final int getReplayId() {
		return logEntry.alignment;
	}

	public final int getBattleResultColor() {
		return logEntry.normalColor;
	}

	public final int getGoldColor() {
		return logEntry.pressedColor;
	}

	public final int getEnemyRelics() {
		return logEntry.shadowColor;
	}

	public final int getWaxColor() {
		return logEntry.disabledColor;
	}

	public final int getRelicColor() {
		return logEntry.highlightColor;
	}

	public final boolean isShowRevenge() {
		return logEntry.shadowed;
	}

	public final boolean isWasVictory() {
		return logEntry.outlined;
	}

	public final int getReplayFaction() {
		return logEntry.maxLines;
	}

	/**
	 * A value is a key only if it has at least two chars, starts with '{' and ends with '}';
	 * "Gold" comes back unchanged. String fields are returned as stored, so a null field yields
	 * null. Matching is exact and case-sensitive: "{Star1}" misses "{star1}" and goes to
	 * super.resolveString.
	 */
	@Override
	public String resolveString(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			// All 26 keys resolve here, including every key that resolveInt and resolveBoolean
			// know, so any int or boolean field can also be shown as text. For example, with star2
			// = 3, "{star2}" yields StringUtil.intToString(3).
			if (value.equals("{GoldLost}"))
				value = getGoldLost();
			else if (value.equals("{WaxLost}"))
				value = getWaxLost();
			else if (value.equals("{RelicChange}"))
				value = StringUtil.intToString(getRelicChange());
			else if (value.equals("{BattleResult}"))
				value = getBattleResult();
			else if (value.equals("{Percentage}"))
				value = getPercentage();
			else if (value.equals("{star1}"))
				value = StringUtil.intToString(getStar1());
			else if (value.equals("{star2}"))
				value = StringUtil.intToString(getStar2());
			else if (value.equals("{star3}"))
				value = StringUtil.intToString(getStar3());
			else if (value.equals("{dateTime}"))
				value = getDateTime();
			else if (value.equals("{attackedBy}"))
				value = getAttackedBy();
			else if (value.equals("{dataSource}"))
				value = getDataSource();
			else if (value.equals("{EnemyID}"))
				value = StringUtil.intToString(getEnemyId());
			else if (value.equals("{ShowNormalResource}"))
				value = StringUtil.boolToString(isShowNormalResource());
			else if (value.equals("{IsChallenge}"))
				value = StringUtil.boolToString(isChallenge());
			else if (value.equals("{ShowReplay}"))
				value = StringUtil.boolToString(isShowReplay());
			else if (value.equals("{ReplayID}"))
				value = StringUtil.intToString(getReplayId());
			else if (value.equals("{BattleResultColor}"))
				value = StringUtil.intToString(getBattleResultColor());
			else if (value.equals("{GoldColor}"))
				value = StringUtil.intToString(getGoldColor());
			else if (value.equals("{EnemyRelics}"))
				value = StringUtil.intToString(getEnemyRelics());
			else if (value.equals("{WaxColor}"))
				value = StringUtil.intToString(getWaxColor());
			else if (value.equals("{RelicColor}"))
				value = StringUtil.intToString(getRelicColor());
			else if (value.equals("{ShowRevenge}"))
				value = StringUtil.boolToString(isShowRevenge());
			else if (value.equals("{LogID}"))
				value = StringUtil.intToString(getLogId());
			else if (value.equals("{WasVictory}"))
				value = StringUtil.boolToString(isWasVictory());
			else if (value.equals("{ReplayFaction}"))
				value = StringUtil.intToString(getReplayFaction());
			else if (value.equals("{RelicIcon}"))
				value = StringUtil.intToString(getRelicIcon());
			else
				value = super.resolveString(value);
		}
		return value;
	}

	/**
	 * Only the 14 int keys are handled; a braced string or boolean key such as "{GoldLost}" or
	 * "{WasVictory}" falls to super.resolveInt. Unbraced input returns 0 without reaching the
	 * superclass, so a plain numeral like "5" gives 0 here.
	 */
	@Override
	public int resolveInt(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{RelicChange}"))
				return getRelicChange();
			else if (value.equals("{star1}"))
				return getStar1();
			else if (value.equals("{star2}"))
				return getStar2();
			else if (value.equals("{star3}"))
				return getStar3();
			else if (value.equals("{EnemyID}"))
				return getEnemyId();
			else if (value.equals("{ReplayID}"))
				return getReplayId();
			else if (value.equals("{BattleResultColor}"))
				return getBattleResultColor();
			else if (value.equals("{GoldColor}"))
				return getGoldColor();
			else if (value.equals("{EnemyRelics}"))
				return getEnemyRelics();
			else if (value.equals("{WaxColor}"))
				return getWaxColor();
			else if (value.equals("{RelicColor}"))
				return getRelicColor();
			else if (value.equals("{LogID}"))
				return getLogId();
			else if (value.equals("{ReplayFaction}"))
				return getReplayFaction();
			else if (value.equals("{RelicIcon}"))
				return getRelicIcon();
			return super.resolveInt(value);
		}
		return 0;
	}

	/**
	 * Handles the five boolean keys. Other braced keys go to super.resolveBoolean, and unbraced
	 * input gives false.
	 */
	@Override
	public boolean resolveBoolean(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{ShowNormalResource}"))
				return isShowNormalResource();
			else if (value.equals("{IsChallenge}"))
				return isChallenge();
			else if (value.equals("{ShowReplay}"))
				return isShowReplay();
			else if (value.equals("{ShowRevenge}"))
				return isShowRevenge();
			else if (value.equals("{WasVictory}"))
				return isWasVictory();
			return super.resolveBoolean(value);
		}
		return false;
	}

	/**
	 * No field is a float, so every braced key goes to super.resolveFloat and anything else gives
	 * 0.
	 */
	@Override
	public float resolveFloat(String value) {
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			return super.resolveFloat(value);
		}
		return 0;
	}

	/**
	 * Adds no style keys and forwards every value to the superclass without the brace check.
	 */
	@Override
	public StyleSet resolveStyle(String value) {
		return super.resolveStyle(value);
	}
}

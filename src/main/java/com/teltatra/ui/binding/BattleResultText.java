/*
 * Maps a PackageFilter, held in battleResult, to battle-result placeholders and lets callers write
 * those values back. create starts from reset, so a new resolver already holds a PackageFilter
 * from PackageFilter.create(); matches swaps in a caller's object instead. Each getter and setter
 * pair works on one field with another name, for example getLogId and setLogId both use maxLength.
 * The resolve overrides map braced keys to the getters.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.PackageFilter;
import com.teltatra.rfnative.rflib.StringUtil;

public class BattleResultText extends ValueResolver {
	public static BattleResultText create() {
		return new BattleResultText().reset();
	}

	/**
	 * matches stores the caller's reference, so the setters below change that caller's
	 * PackageFilter, not a copy.
	 */
	public PackageFilter battleResult;

	@Override
	public boolean matches(BaseMessage data) {
		if (data instanceof PackageFilter) {
			battleResult = (PackageFilter) data;
			return true;
		}
		return false;
	}

	public final int getReplayId() {
		return battleResult.depth;
	}

	public final int getReplayFaction() {
		return battleResult.minLength;
	}

	public final boolean isChallenge() {
		return battleResult.strict;
	}

	public final int getLogId() {
		return battleResult.maxLength;
	}

	/**
	 * Runs chain(), then drops any matched object in favour of a new PackageFilter.create()
	 * result, and returns this for create.
	 */
	public final BattleResultText reset() {
		chain();
		battleResult = PackageFilter.create();
		return this;
	}

	public final boolean isHideRelics() {
		return battleResult.recursive;
	}

	public final String getVictoryStatus() {
		return battleResult.rootPackage;
	}

	public final String getTotalDamage() {
		return battleResult.packageName;
	}

	public final String getGoldAmount() {
		return battleResult.className;
	}

	public final String getWaxAmount() {
		return battleResult.methodName;
	}

	public final String getRelicsAmount() {
		return battleResult.fieldName;
	}

	/**
	 * Each setter returns the value it assigns, as a Java assignment expression does:
	 * setHideRelics(true) stores true in recursive and returns true.
	 */
	public final boolean setHideRelics(boolean value) {
		return battleResult.recursive = value;
	}

	public final boolean setChallenge(boolean value) {
		return battleResult.strict = value;
	}

	@Override
	public String resolveString(String value) {
		// The keys "{replayID}", "{replayFaction}" and "{isChallenge}" start lower-case, so
		// "{ReplayID}" matches nothing here and goes to super.resolveString. Boolean and int
		// fields are converted through StringUtil, and the five string fields come back as stored.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{VictoryStatus}"))
				value = getVictoryStatus();
			else if (value.equals("{TotalDamage}"))
				value = getTotalDamage();
			else if (value.equals("{GoldAmount}"))
				value = getGoldAmount();
			else if (value.equals("{WaxAmount}"))
				value = getWaxAmount();
			else if (value.equals("{RelicsAmount}"))
				value = getRelicsAmount();
			else if (value.equals("{HideRelics}"))
				value = StringUtil.boolToString(isHideRelics());
			else if (value.equals("{replayID}"))
				value = StringUtil.intToString(getReplayId());
			else if (value.equals("{replayFaction}"))
				value = StringUtil.intToString(getReplayFaction());
			else if (value.equals("{isChallenge}"))
				value = StringUtil.boolToString(isChallenge());
			else if (value.equals("{LogID}"))
				value = StringUtil.intToString(getLogId());
			else
				value = super.resolveString(value);
		}
		return value;
	}

	@Override
	public int resolveInt(String value) {
		// Only replayID, replayFaction and LogID are int keys here. Unbraced input returns 0
		// without reaching the superclass.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{replayID}"))
				return getReplayId();
			else if (value.equals("{replayFaction}"))
				return getReplayFaction();
			else if (value.equals("{LogID}"))
				return getLogId();
			return super.resolveInt(value);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String value) {
		// HideRelics reads recursive and isChallenge reads strict; unbraced input returns false.
		if (value.length() >= 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
			if (value.equals("{HideRelics}"))
				return isHideRelics();
			else if (value.equals("{isChallenge}"))
				return isChallenge();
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

	/**
	 * Has no style keys, so every value goes to the superclass, braced or not.
	 */
	@Override
	public StyleSet resolveStyle(String value) {
		return super.resolveStyle(value);
	}

	/**
	 * setRelicsAmount writes fieldName; after the call, "{RelicsAmount}" resolves to the new
	 * value.
	 */
	public final String setRelicsAmount(String value) {
		return battleResult.fieldName = value;
	}

	public final String setVictoryStatus(String value) {
		return battleResult.rootPackage = value;
	}

	public final String setTotalDamage(String value) {
		return battleResult.packageName = value;
	}

	public final String setGoldAmount(String value) {
		return battleResult.className = value;
	}

	public final String setWaxAmount(String value) {
		return battleResult.methodName = value;
	}

	/**
	 * After setReplayId(12), depth holds 12, so resolveInt("{replayID}") returns 12.
	 */
	public final int setReplayId(int value) {
		return battleResult.depth = value;
	}

	public final int setReplayFaction(int value) {
		return battleResult.minLength = value;
	}

	public final int setLogId(int value) {
		return battleResult.maxLength = value;
	}
}

/*
 * Makes one alliance member's message readable by layouts through brace-wrapped keys such as
 * "{Name}" or "{Rank}". fromModel or matches installs the AllianceMemberMessage, and each getter
 * reads one field of it. The resolve methods map keys onto those getters: resolveString serves
 * text, numbers and flags as strings, resolveInt serves the numeric keys, and resolveBoolean
 * serves the flag keys. Keys a method doesn't know go to ValueResolver, and unbraced keys fall
 * back to the literal text, 0 or false.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.app.model.clan.AllianceMemberMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class AllianceMemberBinding extends ValueResolver {

	/**
	 * There is no createDefault here, so a binding made with the bare constructor has a null model
	 * until setModel or matches supplies one. Any getter called before that throws
	 * NullPointerException.
	 */
	public AllianceMemberMessage model;


	public static AllianceMemberBinding fromModel(AllianceMemberMessage model) {

		AllianceMemberBinding b = new AllianceMemberBinding();
		b.setModel(model);

		return b;
	}

	// Binding properties
	public final String getPlayerName() {

		return model.name;
	}

	public final int getPosition() {

		return model.position;
	}

	public final int getRelics() {

		return model.relics;
	}

	public final boolean isDonateButtonHidden() {

		return model.donateButtonHidden;
	}

	public final String getButtonEvent() {

		return model.buttonEvent;
	}

	public final int getRecordId() {

		return model.recordId;
	}

	public final String getLevel() {

		return model.level;
	}

	public final boolean isChallengeButtonHidden() {

		return model.challengeButtonHidden;
	}

	public final String getChallengeButtonEvent() {

		return model.challengeButtonEvent;
	}

	public final String getVisitButtonEvent() {

		return model.visitButtonEvent;
	}

	public final String getAllianceName() {

		return model.allianceName;
	}

	public final boolean isInviteHidden() {

		return model.inviteHidden;
	}

	public final String getListStyle() {

		return model.listStyle;
	}

	public final boolean isVisitHidden() {

		return model.visitHidden;
	}

	public final int getFactionIcon() {

		return model.factionIcon;
	}

	public final int getRank() {

		return model.rank;
	}

	public final int getReceived() {

		return model.received;
	}

	public final int getDonated() {

		return model.donated;
	}
	public final String getRankChange() {

		return model.rankChange;
	}

	public final boolean isHideUpArrow() {

		return model.hideUpArrow;
	}

	public final boolean isHideDownArrow() {

		return model.hideDownArrow;
	}

	public final int getRankChangeColor() {

		return model.rankChangeColor;
	}

	public final int getFaction() {

		return model.faction;
	}

	/**
	 * Keeps a reference to the message rather than a copy, so later changes to that
	 * AllianceMemberMessage show through the getters.
	 */
	public final AllianceMemberBinding setModel(AllianceMemberMessage model) {
		chain();
		this.model = model;
		return this;
	}

    @Override
    public boolean matches(BaseMessage msg) {

        // A message of any other type returns false and leaves the current model in place.
        if (msg instanceof AllianceMemberMessage)
        {
            model = (AllianceMemberMessage)msg;
            return true;
        }
        return false;
    }


    @Override
    public String resolveString(String key) {

		// Matching uses String.equals, which is case-sensitive, so "{buttonEvent}" matches only
		// with its lower-case b. Keys with no case here, such as "{Foo}", go to ValueResolver.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{Name}")) {
				return getPlayerName();
			}
			else if(key.equals("{Position}")) {
				// Numbers become text through StringUtil.intToString and flags through
				// StringUtil.boolToString. For example, a rank of 3 gives intToString(3) here and
				// 3 from resolveInt.
				return StringUtil.intToString(getPosition());

			}
			else if(key.equals("{Relics}")) {
				return StringUtil.intToString(getRelics());

			}
			else if(key.equals("{DonateButtonHidden}")) {
				return StringUtil.boolToString(isDonateButtonHidden());
			}
			else if(key.equals("{buttonEvent}")) {
				return getButtonEvent();
			}
			else if(key.equals("{RecordID}")) {
				return StringUtil.intToString(getRecordId());

			}
			else if(key.equals("{Level}")) {
				// Level is held as text in the message, so only resolveString serves it;
				// resolveInt does not.
				return getLevel();
			}

			else if(key.equals("{ChallengeButtonHidden}")) {
				return StringUtil.boolToString(isChallengeButtonHidden());
			}
			else if(key.equals("{ChallengeButtonEvent}")) {
				return getChallengeButtonEvent();
			}
			else if(key.equals("{VisitButtonEvent}")) {
				return getVisitButtonEvent();
			}
			else if(key.equals("{AllianceName}")) {
				return getAllianceName();
			}
			else if(key.equals("{InviteHiddenBinding}")) {
				return StringUtil.boolToString(isInviteHidden());
			}
			else if(key.equals("{ListStyle}")) {
				return getListStyle();
			}
			else if(key.equals("{VisitHidden}")) {
				return StringUtil.boolToString(isVisitHidden());
			}
			else if(key.equals("{FactionIcon}")) {
				return StringUtil.intToString(getFactionIcon());
			}
			else if(key.equals("{Rank}")) {
				return StringUtil.intToString(getRank());

			}
			else if(key.equals("{Recieved}")) {
				return StringUtil.intToString(getReceived());
			}
			else if(key.equals("{Donated}")) {
				return StringUtil.intToString(getDonated());
			}
			else if(key.equals("{RankChange}")) {
				// RankChange is returned as the stored text, while "{RankChangeColor}" is an int
				// and is also served by resolveInt.
				return getRankChange();
			}
			else if(key.equals("{HideUpArrow}")) {
				return StringUtil.boolToString(isHideUpArrow());
			}
			else if(key.equals("{HideDownArrow}")) {
				return StringUtil.boolToString(isHideDownArrow());
			}
			else if(key.equals("{RankChangeColor}")) {
				return StringUtil.intToString(getRankChangeColor());
			}
			else if(key.equals("{Faction}")) {
				return StringUtil.intToString(getFaction());
			}
			else
				return super.resolveString(key);
		}

		return key;
	}

	@Override
	public int resolveInt(String key) {

		// The int keys here are the same as the numeric keys of resolveString. Text keys such as
		// "{Name}" are not converted; they go to ValueResolver.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {
			if(key.equals("{Position}")) {
                return getPosition();
            }
			else if(key.equals("{Relics}")) {
                return getRelics();
            }
			else if(key.equals("{RecordID}")) {
                return getRecordId();
            }
			else if(key.equals("{FactionIcon}")) {
				return getFactionIcon();
			}
			else if(key.equals("{Rank}")) {
				return getRank();

			}
			else if(key.equals("{Recieved}")) {
				return getReceived();
			}
			else if(key.equals("{Donated}")) {
				return getDonated();
			}
			else if(key.equals("{RankChangeColor}")) {
				return getRankChangeColor();
			}
			else if(key.equals("{Faction}")) {
				return getFaction();
			}

			else
				return  super.resolveInt(key);
		}
		// An unbraced key such as "5" is not parsed; it yields 0.
		return 0;
	}

	@Override
	public boolean resolveBoolean(String key) {
		// Answers the six flag keys that resolveString turns into text. "{InviteHiddenBinding}"
		// reads the inviteHidden field.
		if(key.length()>1 && key.charAt(0) == '{' && key.charAt(key.length()-1)=='}') {

			if(key.equals("{DonateButtonHidden}")) {
				return isDonateButtonHidden();
			}
			else if(key.equals("{ChallengeButtonHidden}")) {
				return isChallengeButtonHidden();
			}
			else if(key.equals("{InviteHiddenBinding}")) {
				return isInviteHidden();
			}
			else if(key.equals("{VisitHidden}")) {
				return isVisitHidden();
			}
			else if(key.equals("{HideUpArrow}")) {
				return isHideUpArrow();
			}
			else if(key.equals("{HideDownArrow}")) {
				return isHideDownArrow();
			}
			else
				return super.resolveBoolean(key);
		}
		return false;
	}

	@Override
	public float resolveFloat(String key) {

		// This binding has no float keys of its own, so a braced key goes to ValueResolver and any
		// other key gives 0.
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

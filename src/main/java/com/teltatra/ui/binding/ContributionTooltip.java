/*
 * Binds co-op contribution figures held in a DeviceProfile, using that message's fields. title and
 * label hold the player name and time. lowCount, midCount, highCount and firstLevel hold the
 * player's own figures. secondLevel to fifthLevel hold the total, and sixthLevel to ninthLevel the
 * friends' share. enabled and visible hold the two hidden flags. Each group has a value, a max, a
 * progress number and a colour. The layout reads them by key through the resolve methods. The
 * owning code writes them through the setters or swaps the whole profile through setProfile or
 * matches.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.DeviceProfile;
import com.teltatra.rfnative.rflib.StringUtil;

public class ContributionTooltip extends ValueResolver {

	public final String getPlayerName() { return contributionData.title; }
	public final String getTime() { return contributionData.label; }
	public final int getContribution() { return contributionData.lowCount; }
	public final int getContributionMax() { return contributionData.midCount; }
	public final int getContributionProgress() { return contributionData.highCount; }
	public final int getContributionColour() { return contributionData.firstLevel; }
	public final int getTotalContribution() { return contributionData.secondLevel; }
	public final int getTotalContributionMax() { return contributionData.thirdLevel; }
	public final int getTotalContributionProgress() { return contributionData.fourthLevel; }
	public final int getTotalContributionColour() { return contributionData.fifthLevel; }
	public final int getFriendContribution() { return contributionData.sixthLevel; }
	public final int getFriendContributionMax() { return contributionData.seventhLevel; }
	public final int getFriendContributionProgress() { return contributionData.eighthLevel; }
	public final int getFriendContributionColour() { return contributionData.ninthLevel; }
	public final boolean isDonateHidden() { return contributionData.enabled; }
	public final boolean isStartGameHidden() { return contributionData.visible; }

	@Override
	public boolean matches(BaseMessage b) {
		boolean matched = false;
		if (b instanceof DeviceProfile) {
			contributionData = ((DeviceProfile) b);
			matched = true;
		}
		return matched;
	}

	/**
	 * create is the usual entry point. Constructing directly without init leaves contributionData
	 * null, and every getter would then throw NullPointerException.
	 */
	public static ContributionTooltip create() { return (new ContributionTooltip()).init(); }
	/**
	 * init supplies a fresh profile from DeviceProfile.create, so getters have something to read
	 * before any matches or setProfile call.
	 */
	public final ContributionTooltip init() {
		chain();
		contributionData = DeviceProfile.create();
		return this;
	}
	
	@Override
	public String resolveString(String s)
	{
		// The brace check comes first, so a plain string such as Score is returned as is. Keys
		// here start in lower case and must match exactly: {PlayerName} would not hit {playerName}
		// and would go to super.
		if ((s.length() >= 2) && ((s.charAt(0) == '{') && (s.charAt((s.length() - 1)) == '}')))
		{
			if (s.equals("{playerName}"))
				s = this.getPlayerName();
			else
				if (s.equals("{time}"))
					s = this.getTime();
				else
					if (s.equals("{contribution}"))
						s = StringUtil.intToString(this.getContribution());
					else
						if (s.equals("{contributionMax}"))
							s = StringUtil.intToString(this.getContributionMax());
						else
							if (s.equals("{contributionProgress}"))
								s = StringUtil.intToString(this.getContributionProgress());
							else
								if (s.equals("{contributionColour}"))
									s = StringUtil.intToString(this.getContributionColour());
								else
									if (s.equals("{totalContribution}"))
										s = StringUtil.intToString(this.getTotalContribution());
									else
										if (s.equals("{totalContributionMax}"))
											s = StringUtil.intToString(this.getTotalContributionMax());
										else
											if (s.equals("{totalContributionProgress}"))
												s = StringUtil.intToString(this.getTotalContributionProgress());
											else
												if (s.equals("{totalContributionColour}"))
													s = StringUtil.intToString(this.getTotalContributionColour());
												else
													if (s.equals("{friendContribution}"))
														s = StringUtil.intToString(this.getFriendContribution());
													else
														if (s.equals("{friendContributionMax}"))
															s = StringUtil.intToString(this.getFriendContributionMax());
														else
															if (s.equals("{friendContributionProgress}"))
																s = StringUtil.intToString(this.getFriendContributionProgress());
															else
																if (s.equals("{friendContributionColour}"))
																	s = StringUtil.intToString(this.getFriendContributionColour());
																else
																	if (s.equals("{donateHidden}"))
																		s = StringUtil.boolToString(this.isDonateHidden());
																	else
																		if (s.equals("{startGameHidden}"))
																			s = StringUtil.boolToString(this.isStartGameHidden());
																		else
																			s = super.resolveString(s);
		}
		
		return s;
	}
	
	
	
	@Override
	public int resolveInt(String s)
	{
		// The twelve numeric keys, four per group, return the stored ints directly. {playerName},
		// {time} and the two hidden flags are not handled here and reach super.
		if ((s.length() >= 2) && ((s.charAt(0) == '{') && (s.charAt((s.length() - 1)) == '}')))
		{
			// For example, resolveInt("{totalContributionMax}") returns thirdLevel, while
			// resolveString on the same key returns that number as text.
			if (s.equals("{contribution}"))
				return this.getContribution();
			else
				if (s.equals("{contributionMax}"))
					return this.getContributionMax();
				else
					if (s.equals("{contributionProgress}"))
						return this.getContributionProgress();
					else
						if (s.equals("{contributionColour}"))
							return this.getContributionColour();
						else
							if (s.equals("{totalContribution}"))
								return this.getTotalContribution();
							else
								if (s.equals("{totalContributionMax}"))
									return this.getTotalContributionMax();
								else
									if (s.equals("{totalContributionProgress}"))
										return this.getTotalContributionProgress();
									else
										if (s.equals("{totalContributionColour}"))
											return this.getTotalContributionColour();
										else
											if (s.equals("{friendContribution}"))
												return this.getFriendContribution();
											else
												if (s.equals("{friendContributionMax}"))
													return this.getFriendContributionMax();
												else
													if (s.equals("{friendContributionProgress}"))
														return this.getFriendContributionProgress();
													else
														if (s.equals("{friendContributionColour}"))
															return this.getFriendContributionColour();
														else
															return super.resolveInt(s);
		}
		
		// A string without braces resolves to 0, not an error.
		return 0;
	}
	
	
	@Override
	public boolean resolveBoolean(String s)
	{
		// Unknown brace keys defer to super, and a string without braces gives false.
		if ((s.length() >= 2) && ((s.charAt(0) == '{') && (s.charAt((s.length() - 1)) == '}')))
		{
			if (s.equals("{donateHidden}"))
				return this.isDonateHidden();
			else
				if (s.equals("{startGameHidden}"))
					return this.isStartGameHidden();
				else
					return super.resolveBoolean(s);
		}
		
		return false;
	}
	
	
	@Override
	public float resolveFloat(String s)
	{
		// There are no float keys: brace keys go to super and anything else is 0.
		if ((s.length() >= 2) && ((s.charAt(0) == '{') && (s.charAt((s.length() - 1)) == '}')))
		{
			return super.resolveFloat(s);
		}
		
		return 0.0F;
	}
	
	
	/**
	 * Styles are not looked up here; every key, braced or not, goes to super.
	 */
	@Override
	public StyleSet resolveStyle(String s)
	{
		return super.resolveStyle(s);
	}
	
	/**
	 * Public, and replaced by reference through matches and setProfile. The setters below write
	 * into whatever profile is current, so two tooltips sharing one profile see each other's
	 * writes.
	 */
	public DeviceProfile contributionData;
	
	/**
	 * Each setter stores the value and returns it unchanged. Within this class, title is changed
	 * only by swapping the profile.
	 */
	public final String setTime(String value) { contributionData.label = value; return value; }
	public final int setContribution(int value) { contributionData.lowCount = value; return value; }
	public final int setContributionMax(int value) { contributionData.midCount = value; return value; }
	public final int setContributionProgress(int value) { contributionData.highCount = value; return value; }
	public final int setContributionColour(int value) { contributionData.firstLevel = value; return value; }
	public final int setTotalContribution(int value) { contributionData.secondLevel = value; return value; }
	public final int setTotalContributionMax(int value) { contributionData.thirdLevel = value; return value; }
	public final int setTotalContributionProgress(int value) { contributionData.fourthLevel = value; return value; }
	public final int setTotalContributionColour(int value) { contributionData.fifthLevel = value; return value; }
	public final int setFriendContribution(int value) { contributionData.sixthLevel = value; return value; }
	public final int setFriendContributionMax(int value) { contributionData.seventhLevel = value; return value; }
	public final int setFriendContributionProgress(int value) { contributionData.eighthLevel = value; return value; }
	public final int setFriendContributionColour(int value) { contributionData.ninthLevel = value; return value; }
	/**
	 * The flags are stored as given. {donateHidden} resolves true when enabled is true, so in this
	 * slot enabled means hidden.
	 */
	public final boolean setDonateHidden(boolean value) { contributionData.enabled = value; return value; }
	public final boolean setStartGameHidden(boolean value) { contributionData.visible = value; return value;}

	/**
	 * The names the co-op page uses: own is the player's contribution, total the whole, and
	 * donated the friends' share, whose max is the donation limit.
	 */
	public final DeviceProfile setProfile(DeviceProfile profile) { contributionData = profile; return profile; }
	/**
	 * Every alias goes through the original accessor, so changing a mapping above moves the alias
	 * with it. Colours have setters only; they are read back through getContributionColour and its
	 * siblings.
	 */
	public final int getOwnCount() { return getContribution(); }
	public final int setOwnCount(int value) { return setContribution(value); }
	public final int getOwnMax() { return getContributionMax(); }
	public final int setOwnMax(int value) { return setContributionMax(value); }
	public final int getOwnPercent() { return getContributionProgress(); }
	public final int setOwnPercent(int value) { return setContributionProgress(value); }
	public final int setOwnColor(int value) { return setContributionColour(value); }
	public final int getTotalCount() { return getTotalContribution(); }
	public final int setTotalCount(int value) { return setTotalContribution(value); }
	public final int getTotalMax() { return getTotalContributionMax(); }
	public final int setTotalMax(int value) { return setTotalContributionMax(value); }
	public final int getTotalPercent() { return getTotalContributionProgress(); }
	public final int setTotalPercent(int value) { return setTotalContributionProgress(value); }
	public final int setTotalColor(int value) { return setTotalContributionColour(value); }
	public final int getDonatedCount() { return getFriendContribution(); }
	public final int setDonatedCount(int value) { return setFriendContribution(value); }
	public final int getDonatedMax() { return getFriendContributionMax(); }
	/**
	 * setDonationLimit writes the friends' max, the same slot that getDonatedMax reads.
	 */
	public final int setDonationLimit(int value) { return setFriendContributionMax(value); }
	public final int getDonatedPercent() { return getFriendContributionProgress(); }
	public final int setDonatedPercent(int value) { return setFriendContributionProgress(value); }
	public final int setDonatedColor(int value) { return setFriendContributionColour(value); }
	/**
	 * A warning shows the colour red (0xFF0000), otherwise yellow (0xFFFF00), as CoopPage colours
	 * the bars.
	 */
	public final int setOwnWarning(boolean warn) { return setOwnColor(warn ? 0xFF0000 : 0xFFFF00); }
	/**
	 * Same mapping for the friends' share: true stores 0xFF0000 in ninthLevel, false stores
	 * 0xFFFF00, and the stored colour is returned.
	 */
	public final int setDonatedWarning(boolean warn) { return setDonatedColor(warn ? 0xFF0000 : 0xFFFF00); }
	
	

    
}

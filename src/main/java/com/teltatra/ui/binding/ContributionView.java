/*
 * Resolves braced template tokens such as {contribution} or {playerName} against a ClientConfig,
 * so layout text and flags can read and write that config's fields. Each resolve method first
 * requires the name to start with '{' and end with '}'; an unbraced name yields a fixed default, a
 * known token dispatches to a getter that reads one config field, and any other braced token goes
 * to the ValueResolver superclass. The config is set by init and replaced whenever matches accepts
 * a ClientConfig message, so all getters and setters act on the most recently bound config.
 * Integer tokens are also served as strings through StringUtil conversion, so both lookups report
 * the same field.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.model.ClientConfig;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.rfnative.rflib.StringUtil;

public class ContributionView extends ValueResolver
{
    /**
     * The config that every getter and setter reads or writes; init and matches are its only
     * assignments here, and the getters dereference it directly, so it must be set before any
     * token is resolved.
     */
    public ClientConfig view;

    public static ContributionView create(ClientConfig view)
    {
        return new ContributionView().init(view);
    }

    /**
     * Serves the {buttonEvent} string token from the config's description.
     */
    public final String getButtonEvent()
    {
        return view.description;
    }

    /**
     * Runs the superclass chain setup before binding the config; create uses this so a new view is
     * bound in one step.
     */
    public final ContributionView init(ClientConfig view)
    {
        chain();
        this.view = view;
        return this;
    }

    /**
     * Accepts only ClientConfig messages and, as a side effect, rebinds the view to the accepted
     * one, so a later resolve reads that message's fields; any other message leaves the current
     * binding untouched and returns false.
     */
    @Override
    public boolean matches(final BaseMessage obj)
    {
        boolean matches;
        if (obj instanceof ClientConfig)
        {
            this.view = (ClientConfig) obj;
            matches = true;
        }
        else
        {
            matches = false;
        }
        return matches;
    }

    /**
     * Only {donateHidden} is handled here and it returns the config's enabled flag; other braced
     * names go to the superclass, and an unbraced name such as donateHidden yields false without
     * consulting it.
     */
    @Override
    public boolean resolveBoolean(String name)
    {
        boolean result;
        // The length check keeps charAt within bounds on empty and one-character names; "{}"
        // passes and, matching no token, reaches the superclass.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{donateHidden}"))
            {
                result = isDonateHidden();
            }
            else
            {
                result = super.resolveBoolean(name);
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Example: "{contribution}" returns lowCount and "{RecordId}" returns priority, while an
     * unbraced "contribution" returns 0. The my-tokens read rank, score and weight; the plain and
     * total tokens read lowCount, midCount, highCount and the five numbered level fields, per the
     * getters below.
     */
    @Override
    public int resolveInt(String name)
    {
        int result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{contribution}"))
            {
                result = getContribution();
            }
            else if (name.equals("{contributionMax}"))
            {
                result = getContributionMax();
            }
            else if (name.equals("{totalContribution}"))
            {
                result = getTotalContribution();
            }
            else if (name.equals("{totalContributionMax}"))
            {
                result = getTotalContributionMax();
            }
            else if (name.equals("{contributionProgress}"))
            {
                result = getContributionProgress();
            }
            else if (name.equals("{totalContributionProgress}"))
            {
                result = getTotalContributionProgress();
            }
            else if (name.equals("{contributionColour}"))
            {
                result = getContributionColour();
            }
            else if (name.equals("{totalContributionColour}"))
            {
                result = getTotalContributionColour();
            }
            else if (name.equals("{RecordId}"))
            {
                result = getRecordId();
            }
            else if (name.equals("{myContributionProgress}"))
            {
                result = getMyContributionProgress();
            }
            else if (name.equals("{myContribution}"))
            {
                result = getMyContribution();
            }
            else if (name.equals("{myContributionMax}"))
            {
                result = getMyContributionMax();
            }
            else
            {
                result = super.resolveInt(name);
            }
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Declares no float tokens of its own: braced names go straight to the superclass and unbraced
     * ones give 0.
     */
    @Override
    public float resolveFloat(String name)
    {
        float result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            result = super.resolveFloat(name);
        }
        else
        {
            result = 0.0F;
        }
        return result;
    }

    /**
     * Unlike the other resolvers, an unbraced name is returned unchanged, so literal text passes
     * through. String fields are returned as they are; integer tokens reuse the resolveInt getters
     * through StringUtil.intToString and {donateHidden} goes through boolToString, so with
     * lowCount 5, "{contribution}" resolves to the string form of 5 here and to 5 in resolveInt.
     */
    @Override
    public String resolveString(String name)
    {
        String result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{playerName}"))
            {
                result = getPlayerName();
            }
            else if (name.equals("{dataSource}"))
            {
                result = getDataSource();
            }
            else if (name.equals("{level}"))
            {
                result = getLevel();
            }
            else if (name.equals("{relics}"))
            {
                result = getRelics();
            }
            else if (name.equals("{time}"))
            {
                result = getTime();
            }
            else if (name.equals("{contribution}"))
            {
                result = StringUtil.intToString(getContribution());
            }
            else if (name.equals("{buttonEvent}"))
            {
                result = getButtonEvent();
            }
            else if (name.equals("{contributionMax}"))
            {
                result = StringUtil.intToString(getContributionMax());
            }
            else if (name.equals("{totalContribution}"))
            {
                result = StringUtil.intToString(getTotalContribution());
            }
            else if (name.equals("{totalContributionMax}"))
            {
                result = StringUtil.intToString(getTotalContributionMax());
            }
            else if (name.equals("{contributionProgress}"))
            {
                result = StringUtil.intToString(getContributionProgress());
            }
            else if (name.equals("{totalContributionProgress}"))
            {
                result = StringUtil.intToString(getTotalContributionProgress());
            }
            else if (name.equals("{contributionColour}"))
            {
                result = StringUtil.intToString(getContributionColour());
            }
            else if (name.equals("{totalContributionColour}"))
            {
                result = StringUtil.intToString(getTotalContributionColour());
            }
            else if (name.equals("{donateHidden}"))
            {
                result = StringUtil.boolToString(isDonateHidden());
            }
            else if (name.equals("{AddTroopsEvent}"))
            {
                result = getAddTroopsEvent();
            }
            else if (name.equals("{RecordId}"))
            {
                result = StringUtil.intToString(getRecordId());
            }
            else if (name.equals("{myContributionProgress}"))
            {
                result = StringUtil.intToString(getMyContributionProgress());
            }
            else if (name.equals("{myContribution}"))
            {
                result = StringUtil.intToString(getMyContribution());
            }
            else if (name.equals("{myContributionMax}"))
            {
                result = StringUtil.intToString(getMyContributionMax());
            }
            else
            {
                result = super.resolveString(name);
            }
        }
        else
        {
            result = name;
        }
        return result;
    }

    /**
     * Adds no style tokens; every name is resolved by the superclass.
     */
    @Override
    public StyleSet resolveStyle(String name)
    {
        StyleSet result = super.resolveStyle(name);
        return result;
    }

    /**
     * The getters below each read one ClientConfig field with no conversion; token names and field
     * names differ, so this mapping is the only link between them, e.g. {playerName} reads title,
     * {level} reads iconUrl and {time} reads label.
     */
    public final String getPlayerName()
    {
        return view.title;
    }

    public final String getDataSource()
    {
        return view.subtitle;
    }

    public final String getLevel()
    {
        return view.iconUrl;
    }

    public final String getRelics()
    {
        return view.imageUrl;
    }

    /**
     * The three my-contribution values come from rank, score and weight, separate from the low,
     * mid and high counts behind the plain contribution tokens.
     */
    public final int getMyContributionProgress()
    {
        return view.rank;
    }

    public final int getMyContribution()
    {
        return view.score;
    }

    public final int getMyContributionMax()
    {
        return view.weight;
    }

    public final String getTime()
    {
        return view.label;
    }

    /**
     * Contribution, its max and its progress read lowCount, midCount and highCount respectively;
     * the colour and all four total values read the numbered level fields.
     */
    public final int getContribution()
    {
        return view.lowCount;
    }

    public final int getContributionMax()
    {
        return view.midCount;
    }

    public final int getContributionProgress()
    {
        return view.highCount;
    }

    public final int getContributionColour()
    {
        return view.firstLevel;
    }

    public final int getTotalContribution()
    {
        return view.secondLevel;
    }

    public final int getTotalContributionMax()
    {
        return view.thirdLevel;
    }

    public final int getTotalContributionProgress()
    {
        return view.fourthLevel;
    }

    public final int getTotalContributionColour()
    {
        return view.fifthLevel;
    }

    /**
     * Returns the enabled flag directly, with no inversion, so {donateHidden} is true exactly when
     * enabled is true.
     */
    public final boolean isDonateHidden()
    {
        return view.enabled;
    }

    public final String getAddTroopsEvent()
    {
        return view.footer;
    }

    /**
     * {RecordId} reads priority.
     */
    public final int getRecordId()
    {
        return view.priority;
    }

    /**
     * Each setter writes one field of the bound config object and returns the value it was given,
     * so a call can also serve as an expression; the write lands on the same object passed to init
     * or matches.
     */
    public final boolean setDonateHidden(boolean donateHidden)
    {
        view.enabled = donateHidden;
        return donateHidden;
    }

    /**
     * Writes label, which getTime and the {time} token both read, so the new text shows on the
     * next resolve.
     */
    public final String setTime(final String timeString)
    {
        view.label = timeString;
        return timeString;
    }

    /**
     * Updates lowCount, the field behind {contribution} in both resolveInt and resolveString.
     */
    public final int setContribution(int contribution)
    {
        view.lowCount = contribution;
        return contribution;
    }

    /**
     * Updates highCount, read back by {contributionProgress}.
     */
    public final int setContributionProgress(int contributionProgress)
    {
        view.highCount = contributionProgress;
        return contributionProgress;
    }

    /**
     * Updates firstLevel, read back by {contributionColour}.
     */
    public final int setContributionColour(int contributionColour)
    {
        view.firstLevel = contributionColour;
        return contributionColour;
    }

    /**
     * Updates rank, read back by {myContributionProgress}.
     */
    public final int setMyContributionProgress(int myContributionProgress)
    {
        view.rank = myContributionProgress;
        return myContributionProgress;
    }

    /**
     * The names the donate pages use: donated (the alliance's) is the contribution, sent
     * (personal) is myContribution, and the troop id is the record id.
     */
    public final int getDonatedCount() { return getContribution(); }
    /**
     * Same value as getDonatedCount: both end at lowCount.
     */
    public final int getDonated() { return getContribution(); }
    /**
     * Writes lowCount through setContribution and returns the value given.
     */
    public final int setDonatedCount(int value) { return setContribution(value); }
    /**
     * getDonatedMax and getLimit both return midCount.
     */
    public final int getDonatedMax() { return getContributionMax(); }
    public final int getLimit() { return getContributionMax(); }
    /**
     * Returns highCount, the value setDonatedPercent writes.
     */
    public final int getAllianceProgress() { return getContributionProgress(); }
    /**
     * Pairs with getAllianceProgress: both address highCount.
     */
    public final int setDonatedPercent(int value) { return setContributionProgress(value); }
    /**
     * Writes firstLevel, the field read by {contributionColour}.
     */
    public final int setDonatedColor(int value) { return setContributionColour(value); }
    /**
     * getSentCount and getPersonalDonated both return score, which setSentCount writes.
     */
    public final int getSentCount() { return getMyContribution(); }
    public final int getPersonalDonated() { return getMyContribution(); }
    /**
     * Delegates to setMyContribution below, so the sent and personal names share score.
     */
    public final int setSentCount(int value) { return setMyContribution(value); }
    /**
     * getSentMax and getPersonalLimit both return weight.
     */
    public final int getSentMax() { return getMyContributionMax(); }
    public final int getPersonalLimit() { return getMyContributionMax(); }
    /**
     * Returns rank, the value setSentPercent writes.
     */
    public final int getPersonalProgress() { return getMyContributionProgress(); }
    public final int setSentPercent(int value) { return setMyContributionProgress(value); }
    /**
     * The troop id is the priority field that {RecordId} also reads.
     */
    public final int getTroopId() { return getRecordId(); }

    /**
     * Writes score, which {myContribution} and every sent or personal alias read.
     */
    public final int setMyContribution(int myContribution)
    {
        view.score = myContribution;
        return myContribution;
    }
}

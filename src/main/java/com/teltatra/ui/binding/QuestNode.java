/*
 * Resolves braced quest tokens for a layout from two sources: quest counters read by key from the
 * briefing's condition (Q.CurrentTarget, Q.CurrentValue, Q.Tier) and string-table entries selected
 * by the EmbassyMercState's level and rank fields. As in the other resolvers, names must be
 * wrapped in braces; an unbraced name returns itself as a string, 0 as an int and false as a
 * boolean, and an unknown braced name goes to the superclass. The tier drives completion, reward
 * and the three star values, so all of them change together when Q.Tier does.
 */
package com.teltatra.ui.binding;

import com.teltatra.engine.MissionBriefing;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ValueResolver;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.EmbassyMercState;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class QuestNode extends ValueResolver
{
    public EmbassyMercState data;
    public MissionBriefing briefing;

    public static QuestNode create(MissionBriefing briefing, EmbassyMercState data)
    {
        return new QuestNode().init(briefing, data);
    }

    /**
     * Numeric tokens are formatted two ways: {Target} and {Current} go through
     * TextUtil.formatThousands, while the percentage, reward and star values use
     * NumberFormat.format prefixed with an empty string.
     */
    @Override public String resolveString(String name)
    {
        String result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{Name}"))
            {
                result = getName();
            }
            else if (name.equals("{Goal}"))
            {
                result = getGoal();
            }
            else if (name.equals("{CompletePercentage}"))
            {
                result = StringUtils.concat("", NumberFormat.format(getCompletePercentage()));
            }
            else if (name.equals("{Target}"))
            {
                result = TextUtil.formatThousands(getTarget());
            }
            else if (name.equals("{Current}"))
            {
                result = TextUtil.formatThousands(getCurrent());
            }
            else if (name.equals("{Reward}"))
            {
                result = StringUtils.concat("", NumberFormat.format(getReward()));
            }
            else if (name.equals("{star1}"))
            {
                result = StringUtils.concat("", NumberFormat.format(getStar1()));
            }
            else if (name.equals("{star2}"))
            {
                result = StringUtils.concat("", NumberFormat.format(getStar2()));
            }
            else if (name.equals("{star3}"))
            {
                result = StringUtils.concat("", NumberFormat.format(getStar3()));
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
     * Returns the raw numbers behind the string tokens, plus {PremiumIcon}, which has no string
     * form here; {Name} and {Goal} have no int form and fall to the superclass.
     */
    @Override public int resolveInt(String name)
    {
        int result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{CompletePercentage}"))
            {
                result = getCompletePercentage();
            }
            else if (name.equals("{Target}"))
            {
                result = getTarget();
            }
            else if (name.equals("{Current}"))
            {
                result = getCurrent();
            }
            else if (name.equals("{Reward}"))
            {
                result = getReward();
            }
            else if (name.equals("{star1}"))
            {
                result = getStar1();
            }
            else if (name.equals("{star2}"))
            {
                result = getStar2();
            }
            else if (name.equals("{star3}"))
            {
                result = getStar3();
            }
            else if (name.equals("{PremiumIcon}"))
            {
                result = getPremiumIcon();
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

    @Override public boolean resolveBoolean(String name)
    {
        boolean result;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}')
        {
            if (name.equals("{IsComplete}"))
            {
                result = isComplete();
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
     * Passes the state's level field to the string table and returns the text found there.
     */
    public final String getName()
    {
        return StringTableAccess.lookupString(data.level);
    }

    public final int getTarget()
    {
        return briefing.condition.getIntValue("Q.CurrentTarget");
    }

    public final int getCurrent()
    {
        return briefing.condition.getIntValue("Q.CurrentValue");
    }

    /**
     * Casting the current value to float makes the division fractional, then ceiling rounds up:
     * current 1 of target 3 gives 33.33 and so 34, and current 7 of 20 gives 35. Once the quest is
     * complete the method returns 0 instead of computing a ratio.
     */
    public final int getCompletePercentage()
    {
        int result;
        if (isComplete())
        {
            result = 0;
        }
        else
        {
            result = MathUtil.ceilFloat((float) briefing.condition.getIntValue("Q.CurrentValue") /
                    briefing.condition.getIntValue("Q.CurrentTarget") * 100.0F);
        }
        return result;
    }

    /**
     * Maps tier 0, 1 and 2 to 10, 20 and 40; tier 3 or higher, which isComplete treats as done,
     * and any negative tier give 0.
     */
    public final int getReward()
    {
        int tier = briefing.condition.getIntValue("Q.Tier");
        int result;
        if (tier == 0)
        {
            result = 10;
        }
        else if (tier == 1)
        {
            result = 20;
        }
        else if (tier == 2)
        {
            result = 40;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Tier 3 is the first complete tier, the same threshold getStar3 uses.
     */
    public final boolean isComplete()
    {
        return briefing.condition.getIntValue("Q.Tier") >= 3;
    }

    /**
     * Fills the %%1 placeholder of the template keyed by the state's rank field with the current
     * target, e.g. target 500 puts the formatted 500 where %%1 stood.
     */
    public final String getGoal()
    {
        String template = StringTableAccess.lookupString(data.rank);
        return StringUtils.replace(template, "%%1",
                StringUtils.concat("", NumberFormat.format(briefing.condition.getIntValue("Q.CurrentTarget"))));
    }

    /**
     * Each star returns one of two fixed values depending on whether Q.Tier has reached that
     * star's number; at tier 2, star1 and star2 return the first value and star3 the second.
     */
    public final int getStar1()
    {
        return briefing.condition.getIntValue("Q.Tier") >= 1 ? -1446361022 : 845681195;
    }

    public final int getStar2()
    {
        return briefing.condition.getIntValue("Q.Tier") >= 2 ? -1446361022 : 845681195;
    }

    public final int getStar3()
    {
        return briefing.condition.getIntValue("Q.Tier") >= 3 ? -1446361022 : 845681195;
    }

    /**
     * Chooses between two fixed values by whether the HUD singleton's current state has viewMode
     * 0, so the result depends on global HUD state, not on this quest.
     */
    public final int getPremiumIcon()
    {
        return HudScreen.getInstance().getState().viewMode == 0 ? 1160038486 : -677558284;
    }

    /**
     * Calls chain first, then binds both sources; every getter dereferences briefing.condition or
     * data, so both must be non-null before any token is resolved.
     */
    public final QuestNode init(MissionBriefing briefing, EmbassyMercState data)
    {
        chain();
        this.briefing = briefing;
        this.data = data;
        return this;
    }
}

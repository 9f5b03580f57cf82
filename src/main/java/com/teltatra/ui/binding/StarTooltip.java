/*
 * Resolves star-rating bindings for one ItemStyle entry. The entry is supplied by create, replaced
 * through setStarData or matches, and read by reference on each resolve call.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ItemStyle;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Reads a star entry from an ItemStyle under that class's field names: label for EventFN, index
 * for LevelIcon, star1, star2 and star3 for the keys of those names, and caption for
 * Name.
 */
public class StarTooltip extends ValueResolver {
	
	public final String getEventFn() { return starData.label; }
    public final int getLevelIcon() { return starData.index; } 
	public final int getStar1() { return starData.star1; }
	public final int getStar2() { return starData.star2; }
	public final int getStar3() { return starData.star3; }
	public final String getName() { return starData.caption; }
	@Override
	public boolean matches(BaseMessage b) {
		boolean matched = false;
		if (b instanceof ItemStyle) {
			starData = ((ItemStyle) b);
			matched = true;
		}
		return matched;
	}
	/**
	 * Calls chain() and sets the data in one step, so create needs no separate init. A null k is
	 * stored as is, and every getter would then throw NullPointerException.
	 */
	public final StarTooltip setStarData(ItemStyle k) {
		chain();
		starData = k;
		return this;
	}

	public static StarTooltip create(ItemStyle k) {
		return new StarTooltip().setStarData(k);
	}
    @Override
    public String resolveString(String s) 
    {
        // Non-brace strings are returned unchanged. Numeric keys become text through intToString,
        // while {EventFN} and {Name} return label and caption directly.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{LevelIcon}"))
            	s = StringUtil.intToString(getLevelIcon());
            else if (s.equals("{EventFN}"))
            	s = getEventFn();
            else if (s.equals("{star1}"))
            	s = StringUtil.intToString(getStar1());
            else if (s.equals("{star2}"))
            	s = StringUtil.intToString(getStar2());
            else if (s.equals("{star3}"))
            	s = StringUtil.intToString(getStar3());
            else if (s.equals("{Name}"))
            	s = getName();
            else s=super.resolveString(s);
        }
        return s;
    }
    
    @Override
    public int resolveInt(String s) 
    {
        // {EventFN} and {Name} are text only and fall through to super here. A non-brace string
        // yields 0.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{LevelIcon}"))
            	return getLevelIcon();
            else if (s.equals("{star1}"))
            	return getStar1();
            else if (s.equals("{star2}"))
            	return getStar2();
            else if (s.equals("{star3}"))
            	return getStar3();
            else return super.resolveInt(s);
        }
        return 0;
    }
    
    @Override
    public boolean resolveBoolean(String s) 
    {
        // There are no boolean keys of its own: brace keys go to super, others give false.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
       {
            
            return super.resolveBoolean(s);
        }
        return false;
    }
    
    @Override
    public float resolveFloat(String s) 
    {
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
            {
            return super.resolveFloat(s);
        }
        return 0.0f;
    }

    @Override
    public StyleSet resolveStyle(String s) 
    {
    	return super.resolveStyle(s);
    }

	
	
	public ItemStyle starData;

}

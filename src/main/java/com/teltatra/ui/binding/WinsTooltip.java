/*
 * Binds one KeyValue pair as a wins entry: key is shown under {Name} and value under {Wins}. The
 * pair comes from create, setWinsData or matches and is held by reference, so later changes to it
 * show on the next resolve.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.KeyValue;
import com.teltatra.rfnative.rflib.StringUtil;

public class WinsTooltip extends ValueResolver {

	public final String getName() { 
		return winsData.key; 
	}
	public final int getWins() { return winsData.value; }

	public final WinsTooltip setWinsData(KeyValue k) {
		chain();
		winsData = k;
		return this;
	}

	public static WinsTooltip create(KeyValue k) {
		return new WinsTooltip().setWinsData(k);
	}
	
	@Override
	public boolean matches(BaseMessage b) {
		boolean matched = false;
		if (b instanceof KeyValue) {
			winsData = ((KeyValue) b);
			matched = true;
		}
		return matched;
	}

    @Override
    public String resolveString(String s) 
    {
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{Name}"))
            	s = getName();
            else if (s.equals("{Wins}"))
            	s = StringUtil.intToString(getWins());
            else s=super.resolveString(s);
        }
        return s;
    }
    
    @Override
    public int resolveInt(String s) 
    {
        // {Name} is text only and falls to super here. Strings without braces give 0.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{Wins}"))
            	return getWins();
            else return super.resolveInt(s);
        }
        return 0;
    }
    
    @Override
    public boolean resolveBoolean(String s) 
    {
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

	/**
	 * Read by getName and getWins without a null check, so it must be set before any {Name} or
	 * {Wins} lookup.
	 */
	public KeyValue winsData;
}

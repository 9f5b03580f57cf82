/*
 * Exposes the fields of a QueryRequest as clan bindings, using that message's generic slots. query
 * holds the clan name, limit the alliance id, offset the invite id, count the relics, flags the
 * level, cursor the body text and ascending the collapsed state. init starts with a fresh request
 * from QueryRequest.create. matches swaps in any QueryRequest passed to it, and the setters write
 * straight into whichever request is current.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.QueryRequest;
import com.teltatra.rfnative.rflib.StringUtil;

public class ClanTooltip extends ValueResolver {

	public final String getClanName() { 
		return clanData.query; 
	}
	public final int getAllianceId() {
		return clanData.limit;
	}

	public final boolean isCollapsed() {
		return clanData.ascending;
	}

	public final int getInviteId() {
		return clanData.offset;
	}
	
	public final int getRelics() { 
		return clanData.count; 
	}

	public final int getLevel() { 
		return clanData.flags; 
	}

	public final String getBodyText() { 
		return clanData.cursor; 
	}

	@Override
	public boolean matches(BaseMessage b) {
		boolean matched = false;
		if (b instanceof QueryRequest) {
			clanData = ((QueryRequest) b);
			matched = true;
		}
		return matched;
	}

	public static ClanTooltip create() { 
		return new ClanTooltip().init();
	}
	
	public final ClanTooltip init() { 
		chain();
		clanData = QueryRequest.create();
		return this;
	}

	@Override
	public String resolveString(String s) 
    {
        // Non-brace strings pass through unchanged. {IsCollapsed} becomes text through
        // boolToString, while numeric keys use intToString.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{ClanName}"))
            	s = getClanName();
            else if (s.equals("{AllianceID}"))
            	s = StringUtil.intToString(getAllianceId());
            else if (s.equals("{IsCollapsed}"))
            	s = StringUtil.boolToString(isCollapsed());
            else if (s.equals("{InviteID}"))
            	s = StringUtil.intToString(getInviteId());
            else if (s.equals("{Relics}"))
            	s = StringUtil.intToString(getRelics());
            else if (s.equals("{Level}"))
            	s = StringUtil.intToString(getLevel());
            else if (s.equals("{BodyText}"))
            	s = getBodyText();
            else s=super.resolveString(s);
        }
        return s;
    }
    
    @Override
    public int resolveInt(String s) 
    {
        // {ClanName}, {BodyText} and {IsCollapsed} are not int keys here and fall through to
        // super.
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
        {
            if (s.equals("{AllianceID}"))
            	return getAllianceId();
            else if (s.equals("{InviteID}"))
            	return getInviteId();
            else if (s.equals("{Relics}"))
            	return getRelics();
            else if (s.equals("{Level}"))
            	return getLevel();
            else return super.resolveInt(s);
        }
        return 0;
    }
    
    @Override
    public boolean resolveBoolean(String s) 
    {
        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
       {
            if (s.equals("{IsCollapsed}"))
            	return isCollapsed();
            else return super.resolveBoolean(s);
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
	 * Set by init and replaced only by matches with a request that is not null. Every getter and
	 * setter dereferences it without a check.
	 */
	public QueryRequest clanData;

    public final 
    String setClanName(String s) { return clanData.query = s; 
	}
    
    public final String setBodyText(String s) { return clanData.cursor = s; }
    public final int setAllianceId(int a) {         return clanData.limit = a;      }
    public final int setInviteId(int id) { return clanData.offset = id; }
    public final int setRelics(int r) { return clanData.count = r; }
    public final int setLevel(int l)  { return clanData.flags = l; }

    public final boolean setCollapsed(boolean b)
    { return clanData.ascending = b; }

}

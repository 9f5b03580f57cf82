/*
 * Answers layout bindings for one building card. Brace-wrapped keys such as {Name} or {BuildCost}
 * become text, ints or booleans, and any unknown key falls back to ValueResolver. Fixed text comes
 * from the BuildingInfo held in info. Counts, cost colour and build permission are read live from
 * the HudScreen menu, the PersistentDataScreen save state and PlayerOptions on every call, so
 * results follow game state without a new init. init must run before any resolve call, since the
 * getters dereference info.
 */
package com.teltatra.ui.binding;

import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.rfnative.rflib.StringUtil;

public class BuildingTooltip extends ValueResolver
                             {

	public final String getName()   { return info.name; }
	public final String getTime()   { return info.time; }
	public final String getProduces()   { return info.produces; }
	public final String getStores()   { return info.stores; }
	public final String getEventFn() { return info.eventFn; }
	public final int getItemImage() { return info.itemImage;}    
	public final int getItemSpriter() { return info.itemSpriter;}    
	
	public final int getBuildCostCurrencyImage() { return info.buildCostCurrencyImage; }
	
	/**
	 * Both counts come from the HUD menu keyed by the type set in init. isUnlockedFor makes the
	 * same two calls keyed by def.buildingType instead.
	 */
	public final int getAmountBuilt()  { return HudScreen.getInstance().getMenu().getSpeedLevel(type); }  
	public final int getAmountMax()  { return HudScreen.getInstance().getMenu().getGridValue(type);}   
	
	public final int getBuildCostColor() { 
		// computeOffset is given the building's upgrade, its cost and -1. Any non-zero result
		// counts as the resource being short, which colours the cost red (0xff0000); otherwise it
		// is white (0xffffff).
		boolean resourceUnavailable=HudScreen.getInstance().getMenu().eventContext.computeOffset(buildingDef, getBuildCost(), -1, true)!=0;
		return resourceUnavailable?0xff0000:0xffffff; 
	}
	
	public int getBuildCost() {	return (info.buildCost);	}
	
	/**
	 * Full white when building is allowed, dark grey (0x333333) when not. Reachable only through
	 * {BuildAllowedTintColor} in resolveInt.
	 */
	public final int getBuildAllowedTintColor() {		return isBuildAllowed()?0xFFFFFF:0x333333;	}
	public final boolean isBuildAllowed() 
	{
		
		// The definition is fetched by info.recordId and cast to StaticUnitClass. A definition of
		// another class throws ClassCastException here.
		StaticUnitClass def = (StaticUnitClass)PersistentDataScreen.getInstance().getSaveState().getBuildingDefinition(info.recordId);
		return isUnlockedFor(def);
	}
	
	public final boolean isUnlockedFor(StaticUnitClass def) 
	{
		// Allowed when the player level is at least def.attackBonus and fewer than the max of
		// def.buildingType are built. ignoreBuildLimits overrides both checks. Example: level 5 with
		// attackBonus 6 is blocked, as is 3 built out of 3.
		int level=HudScreen.getInstance().getMenu().getPlayerSpeed();
		int levelRequired=def.attackBonus;
		int amountMax = HudScreen.getInstance().getMenu().getGridValue(def.buildingType);
		int amountBuilt = HudScreen.getInstance().getMenu().getSpeedLevel(def.buildingType);
		return ((level>=levelRequired && (amountBuilt < amountMax))||(PlayerOptions.getInstance().ignoreBuildLimits));
	}
	
	public UnitUpgrade buildingDef;
	

	public int type;
	public BuildingInfo info;
	
	/**
	 * chain() runs before the fields are set. Every field is overwritten, so one instance can be
	 * re-initialised for another building.
	 */
	public BuildingTooltip init(BuildingInfo info,int type,UnitUpgrade buildingDef) {
	
		chain();
		this.info = info;
		this.type = type;
		this.buildingDef = buildingDef;
		return this;
	}
	public static BuildingTooltip create(BuildingInfo info, int type, UnitUpgrade buildingDef) 
	{
		BuildingTooltip bt = new BuildingTooltip();
		return bt.init(info,type,buildingDef);
	}

	    @Override
	    public String resolveString(String s) 
	    {
	        // Only keys of at least two characters wrapped in braces are looked up; any other
	        // string is returned unchanged as literal text. {BuildCost} goes through
	        // TextUtil.formatThousands, while the other numbers use plain intToString.
	        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
	        {
	            if (s.equals("{Name}"))
	            	s = getName();
	            else if (s.equals("{Time}"))
	            	s = getTime();
	            else if (s.equals("{Produces}"))
	            	s = getProduces();
	            else if (s.equals("{Stores}"))
	            	s = getStores();
	            else if (s.equals("{EventFN}"))
	                s = getEventFn();
	            else if (s.equals("{itemImage}"))
	                s = StringUtil.intToString(getItemImage());
	            else if (s.equals("{itemSpriter}"))
	                s = StringUtil.intToString(getItemSpriter());
	            else if (s.equals("{AmountBuilt}"))
	                s = StringUtil.intToString(getAmountBuilt());
	            else if (s.equals("{AmountMax}"))
	                s = StringUtil.intToString(getAmountMax());
	            else if (s.equals("{BuildCost}"))
	            	s = TextUtil.formatThousands(getBuildCost());
	            else if (s.equals("{BuildCostCurrencyImage}"))
	                s = StringUtil.intToString(getBuildCostCurrencyImage());
	            else if (s.equals("{BuildCostColor}"))
	                s = StringUtil.intToString(getBuildCostColor());
	            else if (s.equals("{Type}"))
	                s = StringUtil.intToString(type);
	            else if (s.equals("{RecordId}"))
	                s = StringUtil.intToString(info.recordId);
	            else if (s.equals("{BadgeTag}"))
	            	s = info.badgeTag;
	            else s=super.resolveString(s);
	        }
	        return s;
	    }
	    
	    @Override
	    public int resolveInt(String s) 
	    {
	        // Same brace check as resolveString, but a non-brace string gives 0 rather than
	        // itself. {BuildAllowedTintColor} exists only here, and text keys such as {Name} fall
	        // through to super.
	        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
	        {
	            if (s.equals("{itemImage}"))
	                return getItemImage();
	            if (s.equals("{itemSpriter}"))
	                return getItemSpriter();
	            else if (s.equals("{AmountBuilt}"))
	                return getAmountBuilt();
	            else if (s.equals("{AmountMax}"))
	                return getAmountMax();
	            else if (s.equals("{BuildCost}"))
	                return getBuildCost();
	            else if (s.equals("{BuildCostCurrencyImage}"))
	                return getBuildCostCurrencyImage();
	            else if (s.equals("{BuildCostColor}"))
	                return getBuildCostColor();
	            else if (s.equals("{Type}"))
	                return type;
	            else if (s.equals("{RecordId}"))
	                return info.recordId;
	            else if (s.equals("{BuildAllowedTintColor}"))
	            	return getBuildAllowedTintColor();
	            else return super.resolveInt(s);
	        }
	        return 0;
	    }
	    
	    @Override
	    public boolean resolveBoolean(String s) 
	    {
	        // {BuildAllowedHiddenBinding} yields isBuildAllowed() as is. A non-brace string yields
	        // false.
	        if (s.length() >= 2 && s.charAt(0)=='{' && s.charAt(s.length()-1)=='}')
	       {
	            if (s.equals("{BuildAllowedHiddenBinding}"))
	            	return isBuildAllowed();
	            else return super.resolveBoolean(s);
	        }
	        return false;
	    }
	    
	    @Override
	    public float resolveFloat(String s) 
	    {
	        // There are no float keys of its own: brace keys go straight to super and anything
	        // else gives 0.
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
	
	
	
	
}

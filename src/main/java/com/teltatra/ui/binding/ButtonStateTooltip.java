/*
 * Supplies three disable flags for social buttons as boolean bindings, each computed fresh from
 * PlayerOptions, GameScreen, Utils and ClientState when the layout asks.
 */
package com.teltatra.ui.binding;

import com.teltatra.engine.tracking.Utils;
import com.teltatra.layout.ValueResolver;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.game.hugo.ClientState;

public class ButtonStateTooltip extends ValueResolver {
	
	public ButtonStateTooltip() {}
	public static ButtonStateTooltip create() { return(new ButtonStateTooltip()).init(); }
	public final ButtonStateTooltip init() {
		chain();
		return this;	
	}
	/**
	 * Disabled when vibrateOn is off, no session exists and Utils reports not enabled, all three
	 * together, or whenever ClientState has flag 1 set.
	 */
	public final boolean isFriendButtonDisabled() { return(
			(
					!PlayerOptions.getInstance().vibrateOn && 
					GameScreen.getInstance().session == null && 
					!Utils.isEnabled()
			)
			|| 
			ClientState.getInstance().hasFlag(1)); 
	} 
	
	public final boolean isAllianceButtonDisabled() { 
		// An allianceId of -1 disables it, as does flag 2. isAllButtonDisabled needs both buttons
		// disabled.
		return (ClientState.getInstance().allianceId == -1 || 
				ClientState.getInstance().hasFlag(2)); 
	} 
	
	public final boolean isAllButtonDisabled() { 
		return (isAllianceButtonDisabled() && isFriendButtonDisabled()); 
	}
	@Override
	public boolean resolveBoolean(String s) {
		if (s.length() >= 2 && s.charAt(0) == '{'
				&& s.charAt(s.length() - 1) == '}') {
			if (s.equals("{DisableFriendButton}"))
				return isFriendButtonDisabled();
			else if (s.equals("{DisableAllianceButton}"))
				return isAllianceButtonDisabled();
			else if (s.equals("{DisableAllButton}"))
				return isAllButtonDisabled();
			return super.resolveBoolean(s);
		}
		return false;
	}

}

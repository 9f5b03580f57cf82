/*
 * Chooses an int for each terrain overlay binding from the player's star total and a layout flag,
 * read fresh from ClientState and GameScreen on every call.
 */
package com.teltatra.ui.binding;

import com.teltatra.layout.ValueResolver;
import com.teltatra.spriter.GameScreen;
import com.teltatra.game.hugo.ClientState;

public class TerrainOverlayTooltip extends ValueResolver {

	public TerrainOverlayTooltip() {
	}

	public static TerrainOverlayTooltip create() {
		return (new TerrainOverlayTooltip()).init();
	}

	public final TerrainOverlayTooltip init() {
		chain();

		return this;
	}

	public final int getForestOverlay() { 
		return -445899311;
	}

    /**
     * Gives the forest value once totalStars reaches 40, else the other value, which is also used
     * when there is no ClientState. For example, 39 stars gives -168125256 and 40 gives
     * -445899311.
     */
    public final int getSwampOverlay() { 
    	return (ClientState.getInstance() != null && ClientState.getInstance().totalStars() >= 40)
		? -445899311 : -168125256; 
	}

    public final boolean isSwampTargetHidden() {
        return false;
    }

    public final int getMountainOverlay() { 
    	// Needs layout.flagEnabled as well as at least 85 stars, so 90 stars with the flag off
    	// still gives -168125256.
    	return (GameScreen.getInstance().layout.flagEnabled && ClientState.getInstance() != null && ClientState.getInstance().totalStars() >= 85)  
		? -445899311 : -168125256; 
	}

	@Override
	public int resolveInt(String s) {
		if (s.length() >= 2 && s.charAt(0) == '{'
		&& s.charAt(s.length() - 1) == '}') {
		if (s.equals("{ForestOverlay}"))
			return getForestOverlay();
		else if (s.equals("{SwampOverlay}"))
			return getSwampOverlay();
		else if (s.equals("{MountainOverlay}"))
			return getMountainOverlay();
		return super.resolveInt(s);
		}
		return 0;
	}

	@Override
	public boolean resolveBoolean(String s) {
		if (s.length() >= 2 && s.charAt(0) == '{'
		&& s.charAt(s.length() - 1) == '}') {
		if (s.equals("{SwampTargetHidden}"))
			return isSwampTargetHidden();
		return super.resolveBoolean(s);
		}
		return false;
	}

}

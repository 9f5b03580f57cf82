/*
 * Resolves two values read from global singletons rather than from a bound message. {MatchCost}
 * comes from the game screen's pendingCount, formatted by its hud, and {CurrentRelics} comes from
 * the client state's relics count. Only resolveString and resolveInt are overridden, so it is
 * built with create(), and matches() and the other lookups fall back to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.layout.ValueResolver;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MatchCostProvider extends ValueResolver {

    public static MatchCostProvider create() {
        return new MatchCostProvider().reset();
    }

    public final String getMatchCost() {
        // Reads pendingCount on each call, so the text follows the current game screen state
        // rather than a stored copy.
        return GameScreen.getInstance().hud.formatAmount("", GameScreen.getInstance().pendingCount, 1, -1);
    }

    public final int getCurrentRelics() {
        return ClientState.getInstance().relics;
    }

    public final MatchCostProvider reset() {
        chain();
        return this;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{MatchCost}")) {
                s = StringUtils.concat("", getMatchCost());
            } else if (s.equals("{CurrentRelics}")) {
                s = StringUtils.concat("", NumberFormat.formatNumber(getCurrentRelics()));
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // {CurrentRelics} is the only number this class supplies directly. {MatchCost} is
        // text-only and goes to the superclass when asked for as an int.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{CurrentRelics}") ? getCurrentRelics() : super.resolveInt(s) : 0;
    }
}

/*
 * Exposes one SelectionItem to the layout's placeholder system, turning {FriendlyMatchDisabled}
 * and {FriendlyMatchText} into its selected flag and its label. create() calls reset(), which runs
 * chain() and installs a new SelectionItem; matches() can later swap in any SelectionItem message
 * it is offered. Every getter and setter reads or writes that one held object, so a value set
 * through a setter shows up in later resolve calls. Tokens this class does not know go to the
 * ValueResolver superclass.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.SelectionItem;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class FriendlyMatchProvider extends ValueResolver {

    public SelectionItem friendlyMatch;

    public static FriendlyMatchProvider create() {
        // Going through reset() leaves friendlyMatch non-null. An instance made with plain new
        // keeps a null field, and every getter or setter on it would throw NullPointerException.
        return new FriendlyMatchProvider().reset();
    }

    @Override
    public boolean matches(BaseMessage base) {
        // A null or differently typed message fails instanceof, so false is returned and the
        // current item stays bound.
        if(base instanceof SelectionItem) {
            this.friendlyMatch = (SelectionItem) base;
            return true;
        }
        return false;
    }

    public final boolean setFriendlyMatchDisabled(boolean q) {
        this.friendlyMatch.selected = q;
        return q;
    }

    public final boolean isFriendlyMatchDisabled() {
        return friendlyMatch.selected;
    }

    public final String getFriendlyMatchText() { return friendlyMatch.label; }

    public final FriendlyMatchProvider reset() {
        chain();
        friendlyMatch = SelectionItem.create();
        return this;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        // The length guard stops charAt(0) from throwing on an empty string. A string without the
        // braces comes back unchanged.
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{FriendlyMatchDisabled}")) {
                s = StringUtil.fromBoolean(isFriendlyMatchDisabled());
            } else if (s.equals("{FriendlyMatchText}")) {
                s = getFriendlyMatchText();
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // Non-token strings give 0; this class adds no integer tokens of its own.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveInt(s) : 0;
    }

    @Override
    public boolean resolveBoolean(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{FriendlyMatchDisabled}") ? isFriendlyMatchDisabled() : super.resolveBoolean(s) : false;
    }

    @Override
    public float resolveFloat(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveFloat(s) : 0.0F;
    }

    @Override
    public StyleSet resolveList(String s) {
        return super.resolveList(s);
    }

    public final String setFriendlyMatchText(String s) { friendlyMatch.label = s; return s; }
}

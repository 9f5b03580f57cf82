/*
 * Holds a LoginRequest as the data of a request dialog and resolves {RequestTitle}, {DefaultText},
 * {ButtonText} and {ButtonEvent} to its userId, accessToken, sessionKey and deviceId. create()
 * runs reset(), which calls chain() and installs a new LoginRequest, and the setters then fill the
 * four fields that the layout later resolves. All four tokens are string-only. Int, boolean and
 * float lookups defer to the superclass for brace strings and give 0, false or 0.0F otherwise.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.LoginRequest;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;

public class RequestDialogProvider extends ValueResolver {

    /**
     * Set by reset() or matches(). All getters and setters go through it, so it must be non-null
     * before any of them run.
     */
    public LoginRequest dialog;

    public static RequestDialogProvider create() {
        return new RequestDialogProvider().reset();
    }

    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof LoginRequest) {
            this.dialog = (LoginRequest) base;
            return true;
        }
        return false;
    }

    public final String getRequestTitle() {
        return dialog.userId;
    }

    public final String getDefaultText() { return dialog.accessToken; }

    public final String getButtonText() { return dialog.sessionKey; }

    public final String getButtonEvent() { return dialog.deviceId; }

    public final RequestDialogProvider reset() {
        chain();
        dialog = LoginRequest.create();
        return this;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            // Each getter's value is returned as is, so a field left null yields null in place of
            // the token text.
            if (s.equals("{RequestTitle}")) {
                s = getRequestTitle();
            } else if (s.equals("{DefaultText}")) {
                s = getDefaultText();
            } else if (s.equals("{ButtonText}")) {
                s = getButtonText();
            } else if (s.equals("{ButtonEvent}")) {
                s = getButtonEvent();
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveInt(s) : 0;
    }

    @Override
    public boolean resolveBoolean(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveBoolean(s) : false;
    }

    @Override
    public float resolveFloat(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveFloat(s) : 0.0F;
    }

    @Override
    public StyleSet resolveList(String s) {
        return super.resolveList(s);
    }

    /**
     * Like the other setters, it returns its argument, so assignment and use can happen in one
     * expression.
     */
    public final String setRequestTitle(String q) {
        this.dialog.userId = q;
        return q;
    }

    public final String setDefaultText(String s) { dialog.accessToken = s; return s; }

    public final String setButtonText(String s) { dialog.sessionKey = s; return s; }

    public final String setButtonEvent(String s) { dialog.deviceId = s; return s; }
}

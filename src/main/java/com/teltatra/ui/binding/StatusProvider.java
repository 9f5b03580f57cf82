/*
 * Binds one StatusResponse and resolves the {status} token to its status string, and setStatus()
 * writes that field back. Instances come from forStatus(), which calls chain() and stores the
 * response, or are rebound by matches() when a StatusResponse message is offered. All other brace
 * tokens, and the numeric, boolean and list lookups, go to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.StatusResponse;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;

public class StatusProvider extends ValueResolver {

    public StatusResponse statusData;

    public static StatusProvider forStatus(StatusResponse status) {
        return new StatusProvider().setStatusData(status);
    }

    /**
     * Returns this so forStatus() can return the bound provider directly. A null status is stored
     * as given.
     */
    public final StatusProvider setStatusData(StatusResponse status) {
        chain();
        this.statusData = status;
        return this;
    }
    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof StatusResponse) {
            this.statusData = (StatusResponse) base;
            return true;
        }
        return false;
    }

    public final String getStatus() {
        return statusData.status;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            // The token is all lowercase, "{status}". "{Status}" would not match and would go to
            // the superclass.
            if (s.equals("{status}")) {
                s = getStatus();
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
     * Writes into the bound StatusResponse itself, so any other code holding the same object sees
     * the change.
     */
    public final String setStatus(String q) {
        this.statusData.status = q;
        return q;
    }
}

/*
 * Binds a ConnectRequest to layout placeholders for a settings screen: two volume values, four
 * on/off flags and two status texts. init creates a fresh request, and matches replaces it with
 * any ConnectRequest message, so every getter and setter reads and writes whichever request was
 * bound last. Each key is answered by the lookup that fits its type: the volumes in resolveFloat
 * and the flags in resolveBoolean. All eight keys are also answered as text in resolveString.
 * Braced keys not handled here go to ValueResolver, and unbraced keys get a fixed default.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.ConnectRequest;
import com.teltatra.rfnative.rflib.StringUtil;

public class SettingsLabels extends ValueResolver {

    public ConnectRequest settings;

    public static SettingsLabels create() {
        return new SettingsLabels().init();
    }

    /**
     * Calls chain, then creates a request so the bindings have an object before any message is
     * matched; returns this for create.
     */
    public final SettingsLabels init() {
        chain();
        settings = ConnectRequest.create();
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if (base instanceof ConnectRequest) {
            settings = (ConnectRequest) base;
            return true;
        }
        return false;
    }

    // BINDINGS

    public final float setMusicVolume(float volume) {
        // Music volume lives in the request's rate field and sound volume in its offset field;
        // setters return their argument so assignment and use can share one expression.
        settings.rate = volume;
        return volume;
    }
    public final float getMusicVolume() {
        return settings.rate;
    }

    public final float setSoundVolume(float volume) {
        settings.offset = volume;
        return volume;
    }
    public final float getSoundVolume() {
        return settings.offset;
    }

    /**
     * The four flags map to flagT, flagU, flagW and flagY, and the two status texts map to type
     * and token; each getter reads the field its setter writes.
     */
    public final boolean setAdvisorEnabled(boolean enabled) {
        settings.flagT = enabled;
        return enabled;
    }
    public final boolean isAdvisorEnabled() {
        return settings.flagT;
    }

    public final boolean setFacebookConnected(boolean enabled) {
        settings.flagU = enabled;
        return enabled;
    }
    public final boolean isFacebookConnected() {
        return settings.flagU;
    }

    public final String setFacebookStatusText(String string) {
        settings.type = string;
        return string;
    }
    public final String getFacebookStatusText() {
        return settings.type;
    }

    public final boolean setGoogleGamesConnected(boolean enabled) {
        settings.flagW = enabled;
        return enabled;
    }
    public final boolean isGoogleGamesConnected() {
        return settings.flagW;
    }

    public final String setGoogleStatusText(String string) {
        settings.token = string;
        return string;
    }
    public final String getGoogleStatusText() {
        return settings.token;
    }

    public final boolean setNotGoogle(boolean b) {
        settings.flagY = b;
        return b;
    }

    public final boolean isNotGoogle() {
        return settings.flagY;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Volumes are formatted with StringUtil.formatFloat and flags with
                 // StringUtil.boolToString, so every binding has a text form; the two status keys
                 // return their strings unchanged.
                 if (name.equals("{MusicVolume}"))           name = StringUtil.formatFloat(getMusicVolume());
            else if (name.equals("{SoundVolume}"))           name = StringUtil.formatFloat(getSoundVolume());
            else if (name.equals("{AdvisorEnabled}"))        name = StringUtil.boolToString(isAdvisorEnabled());
            else if (name.equals("{FacebookConnected}"))     name = StringUtil.boolToString(isFacebookConnected());
            else if (name.equals("{FacebookStatusText}"))    name = getFacebookStatusText();
            else if (name.equals("{GoogleGamesConnected}"))  name = StringUtil.boolToString(isGoogleGamesConnected());
            else if (name.equals("{GoogleStatusText}"))      name = getGoogleStatusText();
            else if (name.equals("{IsNotGoogle}"))           name = StringUtil.boolToString(isNotGoogle());
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        // No integer keys exist here, so braced keys go to the superclass and an unbraced key
        // returns this 0.
        int value = 0;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            return super.resolveInt(name);
        }
        return value;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // Only the four flag keys are answered directly; a volume key such as
                 // "{MusicVolume}" is not converted and goes to the superclass.
                 if (name.equals("{AdvisorEnabled}"))        result = isAdvisorEnabled();
            else if (name.equals("{FacebookConnected}"))     result = isFacebookConnected();
            else if (name.equals("{GoogleGamesConnected}"))  result = isGoogleGamesConnected();
            else if (name.equals("{IsNotGoogle}"))           result = isNotGoogle();
            else return super.resolveBoolean(name);
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        float value = 0f;
        // For example, with rate set to 0.5, "{MusicVolume}" returns 0.5, while "MusicVolume"
        // without braces returns 0; other braced keys go to the superclass.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 if (name.equals("{MusicVolume}"))   value = getMusicVolume();
            else if (name.equals("{SoundVolume}"))   value = getSoundVolume();
            else return super.resolveFloat(name);
        }
        return value;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

//end of SettingsLabels.java

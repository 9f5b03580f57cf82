/*
 * Binds a ProfileSettings object to offer-dialog placeholders, mapping twelve tokens onto its
 * fields; for example, {TimeLeft} reads locale, {DiscountPrice} reads timezone and {ImageID} reads
 * retryCount. It extends DialogBinding rather than ValueResolver directly, and reset() calls
 * resetDialog() before creating a fresh ProfileSettings. Each setter writes the bound object and
 * returns the value it was given, so a caller can set and use a value in one expression. matches()
 * can replace the bound settings with another ProfileSettings message, after which all getters and
 * setters act on that object.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.ProfileSettings;
import com.teltatra.layout.StyleSet;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class OfferMessageProvider extends DialogBinding {

    /**
     * Null until create() or reset() runs, or until matches() accepts a ProfileSettings. Every
     * getter and setter dereferences it.
     */
    public ProfileSettings offer;

    public static OfferMessageProvider create() {
        return new OfferMessageProvider().reset();
    }

    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof ProfileSettings) {
            this.offer = (ProfileSettings) base;
            return true;
        }
        return false;
    }

    /**
     * Writes the enabled flag that isHideImage() and the {HideImage} token read back.
     */
    public final boolean setHideImage(boolean q) {
        this.offer.enabled = q;
        return q;
    }

    public final boolean setMoreMessages(boolean s) { offer.verified = s;
        return s; }

    public final boolean setHideTimer(boolean s) { offer.notify = s;
        return s; }

    public final boolean setHideDescription(boolean s) { offer.hidden = s;
        return s; }

    public final String getOriginalPrice() { return offer.avatarUrl; }

    public final boolean isHideTimer() { return offer.notify; }

    public final boolean isHideDescription() { return offer.hidden; }

    /**
     * {HurryImage} reads priority, and {SaveImage} below reads version.
     */
    public final int getHurryImage() { return offer.priority; }

    public final int getSaveImage() { return offer.version; }

    public final OfferMessageProvider reset() {
        // Dialog state is reset first, then offer is replaced, so after this call the provider no
        // longer refers to the previous ProfileSettings.
        resetDialog();
        offer = ProfileSettings.create();
        return this;
    }

    public final boolean isHideImage() {
        return offer.enabled;
    }

    public final int getImageId() {
        return offer.retryCount;
    }

    public final boolean isMoreMessages() { return offer.verified; }

    public final int getCurrentMessageIndex() {
        return offer.limit;
    }

    public final String getTimeLeft() { return offer.locale; }

    public final boolean isHideOneButtonMenu() {
        return offer.premium;
    }

    public final String getDiscountPrice() { return offer.timezone; }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{HideImage}")) {
                s = StringUtil.fromBoolean(isHideImage());
            } else if (s.equals("{ImageID}")) {
                s = StringUtil.fromInt(getImageId());
            } else if (s.equals("{MoreMessages}")) {
                s = StringUtil.fromBoolean(isMoreMessages());
            } else if (s.equals("{CurrentMessageIndex}")) {
                s = StringUtil.fromInt(getCurrentMessageIndex());
            } else if (s.equals("{TimeLeft}")) {
                s = getTimeLeft();
            } else if (s.equals("{HideOneButtonMenu}")) {
                s = StringUtil.fromBoolean(isHideOneButtonMenu());
            } else if (s.equals("{DiscountPrice}")) {
                s = getDiscountPrice();
            } else if (s.equals("{OriginalPrice}")) {
                s = getOriginalPrice();
            } else if (s.equals("{HideTimer}")) {
                s = StringUtil.fromBoolean(isHideTimer());
            } else if (s.equals("{HideDescription}")) {
                s = StringUtil.fromBoolean(isHideDescription());
            } else if (s.equals("{HurryImage}")) {
                s = StringUtil.fromInt(getHurryImage());
            } else if (s.equals("{SaveImage}")) {
                s = StringUtil.fromInt(getSaveImage());
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // Four integer tokens are tested in order: {ImageID}, {CurrentMessageIndex}, {HurryImage}
        // and {SaveImage}. A brace string matching none of them goes to the superclass, and a
        // plain string gives 0.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{ImageID}") ? getImageId()
                : s.equals("{CurrentMessageIndex}") ? getCurrentMessageIndex()
                : s.equals("{HurryImage}") ? getHurryImage() : s.equals("{SaveImage}") ? getSaveImage() : super.resolveInt(s) : 0;
    }

    @Override
    public boolean resolveBoolean(String s) {
        // The five flag tokens map to enabled, verified, premium, notify and hidden. {TimeLeft}
        // and the price tokens are text-only, so asking for them as booleans defers to the
        // superclass.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{HideImage}") ? isHideImage()
                : s.equals("{MoreMessages}") ? isMoreMessages()
                : s.equals("{HideOneButtonMenu}") ? isHideOneButtonMenu()
                : s.equals("{HideTimer}") ? isHideTimer() : s.equals("{HideDescription}") ? isHideDescription() : super.resolveBoolean(s) : false;
    }

    @Override
    public float resolveFloat(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveFloat(s) : 0.0F;
    }

    @Override
    public StyleSet resolveList(String s) {
        return super.resolveList(s);
    }

    public final String setTimeLeft(String s) { offer.locale = s; return s; }

    public final String setDiscountPrice(String s) {
        offer.timezone = s; return s; }

    /**
     * Writes the same timezone field as setDiscountPrice, so {DiscountPrice} shows a value set
     * through either name.
     */
    public final String setPrice(String s) { return setDiscountPrice(s); }

    public final String setOriginalPrice(String s) { offer.avatarUrl = s; return s; }

    public final int setHurryImage(int s) { offer.priority = s; return s; }

    public final int setSaveImage(int s) { offer.version = s; return s; }

    public final int setImageId(int q) {
        this.offer.retryCount = q;
        return q;
    }

    /**
     * Stores the index in limit, which {CurrentMessageIndex} reads. Any int is stored as given.
     */
    public final int setCurrentMessageIndex(int q) {
        this.offer.limit = q;
        return q;
    }
}

/*
 * Exposes one ListResponse as a purchase row for layout placeholders: {Time}, {Cost},
 * {purchaseFN}, {BuyDisabled} and {ShieldImage} read title, message, code, active and total. It is
 * bound through forPurchase() or setPurchase(), both of which call chain() first, or through
 * matches() when a ListResponse message arrives. It has no setters, so the shown values change
 * only when another response is bound.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.ListResponse;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class PurchaseProvider extends ValueResolver {

    public ListResponse purchase;

    public static PurchaseProvider forPurchase(ListResponse purchase) {
        return new PurchaseProvider().setPurchase(purchase);
    }

    /**
     * Returns this so the factory can chain it. A null purchase is stored as given, and every
     * getter would then throw.
     */
    public final PurchaseProvider setPurchase(ListResponse purchase) {
        chain();
        this.purchase = purchase;
        return this;
    }
    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof ListResponse) {
            this.purchase = (ListResponse) base;
            return true;
        }
        return false;
    }

    public final String getTime() {
        return purchase.title;
    }

    public final String getPurchaseFN() { return purchase.code; }

    /**
     * {BuyDisabled} returns the active flag exactly as stored, with no inversion.
     */
    public final boolean isBuyDisabled() {
        return purchase.active;
    }

    public final int getShieldImage() { return purchase.total; }

    public final String getCost() { return purchase.message; }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{Time}")) {
                s = getTime();
            } else if (s.equals("{Cost}")) {
                s = getCost();
            } else if (s.equals("{purchaseFN}")) {
                s = getPurchaseFN();
            } else if (s.equals("{BuyDisabled}")) {
                s = StringUtil.fromBoolean(isBuyDisabled());
            } else if (s.equals("{ShieldImage}")) {
                s = StringUtil.fromInt(getShieldImage());
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // {ShieldImage}, read from total, is the only int token here. {BuyDisabled} below is the
        // only boolean one.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{ShieldImage}") ? getShieldImage() : super.resolveInt(s) : 0;
    }

    @Override
    public boolean resolveBoolean(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{BuyDisabled}") ? isBuyDisabled() : super.resolveBoolean(s) : false;
    }

    @Override
    public float resolveFloat(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveFloat(s) : 0.0F;
    }

    @Override
    public StyleSet resolveList(String s) {
        return super.resolveList(s);
    }
}

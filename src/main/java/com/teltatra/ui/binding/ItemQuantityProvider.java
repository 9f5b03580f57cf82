/*
 * Binds one ProductSummary to layout placeholders: {Quantity}, {Name}, {EventFN}, {itemImage} and
 * {EventPressedFN} map to productId, productName, subtitle, quantity and label. forQuantity()
 * builds and binds in one step through setEntry(), and matches() replaces the bound entry with any
 * ProductSummary it receives. Token names are compared with equals, so case matters: "{itemImage}"
 * matches, but "{ItemImage}" falls through to the superclass.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.ProductSummary;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class ItemQuantityProvider extends ValueResolver {

    public ProductSummary entry;

    public static ItemQuantityProvider forQuantity(ProductSummary entry) {
        return new ItemQuantityProvider().setEntry(entry);
    }

    /**
     * The provider has no setters, so the values it shows change only when a different entry is
     * bound.
     */
    public final String getEventFN() { return entry.subtitle; }

    public final ItemQuantityProvider setEntry(ProductSummary quantity) {
        chain();
        this.entry = quantity;
        return this;
    }
    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof ProductSummary) {
            this.entry = (ProductSummary) base;
            return true;
        }
        return false;
    }

    /**
     * Returns the entry's quantity field, which backs the {itemImage} token.
     */
    public final int getItemImage() { return entry.quantity; }

    public final String getEventPressedFN() { return entry.label; }

    /**
     * Returns productId, which backs the {Quantity} token in both resolveString and resolveInt.
     */
    public final int getQuantity() {
        return entry.productId;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{Quantity}")) {
                // Integer fields are turned into text with StringUtil.fromInt, so the string path
                // and the int path report the same field.
                s = StringUtil.fromInt(getQuantity());
            } else if (s.equals("{Name}")) {
                s = getName();
            } else if (s.equals("{EventFN}")) {
                s = getEventFN();
            } else if (s.equals("{itemImage}")) {
                s = StringUtil.fromInt(getItemImage());
            } else if (s.equals("{EventPressedFN}")) {
                s = getEventPressedFN();
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // Only {Quantity} and {itemImage} resolve to numbers here. {Name} and the event tokens are
        // text-only, so as ints they reach the superclass.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{Quantity}") ? getQuantity() : s.equals("{itemImage}") ? getItemImage() : super.resolveInt(s) : 0;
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

    public final String getName() { return entry.productName; }
}

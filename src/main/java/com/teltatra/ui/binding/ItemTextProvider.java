/*
 * Exposes one ProductInfo to layout placeholders through twelve string tokens, plus a
 * {LevelImages} list token. Two of the string tokens can also be read as ints and two as booleans.
 * The list path builds one ImageIdProvider per entry of item.options, so a layout can repeat a
 * child template for each option. forItem() and setItem() bind a product after chain(), and
 * matches() rebinds to any ProductInfo passed in. Every getter reads the bound item directly, so
 * the item must be non-null before any resolve call.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.ProductInfo;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class ItemTextProvider extends ValueResolver {
    public ProductInfo item;

    public static ItemTextProvider forItem(ProductInfo product) {
        return new ItemTextProvider().setItem(product);
    }

    public final String getEventFN() { return item.subtitle; }

    public final String getDescription() { return item.productDesc; }

    public final ItemTextProvider setItem(ProductInfo product) {
        chain();
        this.item = product;
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof ProductInfo) {
            this.item = (ProductInfo) base;
            return true;
        }
        return false;
    }

    public final int getItemImage() { return item.quantity; }

    public final String getTime() {
        return item.productTime;
    }

    /**
     * Reads waitTime; the {CurrencyImage} token resolves to this value.
     */
    public final int getCurrencyImage() { return item.waitTime; }

    public final String getCost() {
        return item.productCost;
    }

    public final String getCommandShowInfo() { return item.hint; }

    /**
     * {Available} reads the optional flag, while {HideStars} below reads the required flag.
     */
    public final boolean isAvailable() { return item.optional; }

    public final boolean isHideStars() { return item.required; }

    public final String getEventPressedFN() { return item.label; }

    public final String getBadgeName() { return item.footer; }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        // A string such as "{Unknown}" passes this check but matches no branch, so the superclass
        // decides its value.
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{Name}")) {
                s = getName();
            } else if (s.equals("{Description}")) {
                s = getDescription();
            } else if (s.equals("{Cost}")) {
                s = getCost();
            } else if (s.equals("{Time}")) {
                s = getTime();
            } else if (s.equals("{EventFN}")) {
                s = getEventFN();
            } else if (s.equals("{itemImage}")) {
                s = StringUtil.fromInt(getItemImage());
            } else if (s.equals("{CommandShowInfo}")) {
                s = getCommandShowInfo();
            } else if (s.equals("{Available}")) {
                // Boolean fields become text through StringUtil.fromBoolean, the same helper the
                // other providers use for their flags.
                s = StringUtil.fromBoolean(isAvailable());
            } else if (s.equals("{HideStars}")) {
                s = StringUtil.fromBoolean(isHideStars());
            } else if (s.equals("{CurrencyImage}")) {
                s = StringUtil.fromInt(getCurrencyImage());
            } else if (s.equals("{EventPressedFN}")) {
                s = getEventPressedFN();
            } else if (s.equals("{BadgeName}")) {
                s = getBadgeName();
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // The two int tokens read quantity and waitTime. Strings without braces give 0.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{itemImage}") ? getItemImage() : s.equals("{CurrencyImage}") ? getCurrencyImage() : super.resolveInt(s) : 0;
    }

    @Override
    public boolean resolveBoolean(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{Available}") ? isAvailable() : s.equals("{HideStars}") ? isHideStars() : super.resolveBoolean(s) : false;
    }

    @Override
    public float resolveFloat(String s) {
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}' ? super.resolveFloat(s) : 0.0F;
    }

    // {LevelImages} yields one ImageIdProvider per level image
    @Override
    public StyleSet resolveList(String s) {
        StyleSet result;
        // Unlike the other resolve methods, this one does no brace check. Any string other than
        // "{LevelImages}" goes straight to the superclass.
        if (s.equals("{LevelImages}")) {
            // The list is sized to the option count. With three options, the loop adds three
            // ImageIdProviders in array order, each bound to its own option.
            result = StyleSet.withCapacity(item.options.length);
            result.clear();
            for (int i = 0; i < item.options.length; i++) {
                result.add(ImageIdProvider.forImage(item.options[i]));
            }
            // resume(0) runs even when options is empty and the list has no entries.
            result.resume(0);
        } else {
            result = super.resolveList(s);
        }
        return result;
    }

    public final String getName() { return item.productName; }
}

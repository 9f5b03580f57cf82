/*
 * Wraps one ProductOption so that the {ImageId} token resolves to its value field, either as text
 * or as an int. ItemTextProvider's {LevelImages} list calls forImage() once per option. matches()
 * rebinds the provider to any ProductOption message it is offered. Other tokens defer to the
 * ValueResolver superclass.
 */
package com.teltatra.ui.binding;

import com.teltatra.model.ProductOption;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.collections.BaseMessage;
import com.teltatra.rfnative.rflib.StringUtil;

public class ImageIdProvider extends ValueResolver {

    public ProductOption image;

    public static ImageIdProvider forImage(ProductOption image) {
        return new ImageIdProvider().setImage(image);
    }

    /**
     * Calls chain() before storing the option and returns this, so the factory can hand back the
     * result directly. A null option is stored as given, and getImageId() would then throw.
     */
    public final ImageIdProvider setImage(ProductOption image) {
        chain();
        this.image = image;
        return this;
    }
    @Override
    public boolean matches(BaseMessage base) {
        if(base instanceof ProductOption) {
            this.image = (ProductOption) base;
            return true;
        }
        return false;
    }

    public final int getImageId() {
        return image.value;
    }

    // Resolves a {Token} placeholder to its text value
    @Override
    public String resolveString(String s) {
        if (s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}') {
            if (s.equals("{ImageId}")) {
                s = StringUtil.fromInt(getImageId());
            } else {
                s = super.resolveString(s);
            }
        }
        return s;
    }

    @Override
    public int resolveInt(String s) {
        // "{ImageId}" gives the option's value. Other brace tokens go to the superclass, and
        // strings without braces give 0.
        return s.length() >= 2 && s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                ? s.equals("{ImageId}") ? getImageId() : super.resolveInt(s) : 0;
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
}

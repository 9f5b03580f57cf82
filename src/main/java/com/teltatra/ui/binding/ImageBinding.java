/*
 * Exposes one bound TaggedValue as two placeholders: "{Image}" from its count and "{EventFN}" from
 * its text. forImageData or setImageData binds it up front, and matches swaps in any TaggedValue
 * message while rejecting other types. "{Image}" resolves both as an int and as text via
 * intToString, and "{EventFN}" resolves only as text.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.TaggedValue;

public class ImageBinding extends ValueResolver {
/*properties*/
        public TaggedValue imageData;




/*functions*/
    public static ImageBinding forImageData( TaggedValue obj){
        // Passing null leaves getImage and getEventFn throwing until a TaggedValue is bound.
        return new ImageBinding().setImageData(obj);
    }

    public final String getEventFn(){
        return imageData.text;
    }

    public final ImageBinding setImageData( TaggedValue imgData){
        chain();
        imageData = imgData;
        return this;
    }

    public final int getImage(){
        return imageData.count;
    }

    @Override
    public boolean matches(BaseMessage obj) {
        if(obj instanceof TaggedValue){
            imageData = (TaggedValue) obj;
            return true;
        }
        return false;
    }







    // resolvers for "{Key}" placeholders; other keys are returned as they are or as defaults
    @Override
    public String resolveString(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Image}")) {
                // Example: a count of 7 gives intToString(7) here and 7 from
                // resolveInt("{Image}").
                return com.teltatra.rfnative.rflib.StringUtil.intToString(getImage());
            }
            else if (key.equals("{EventFN}")) {
                return getEventFn();
            }
            else {
                return super.resolveString(key);
            }
        }
        // Keys without braces come back unchanged, so plain text in a layout is left as written.
        return key;
    }

    @Override
    public int resolveInt(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Image}")) {
                return getImage();
            }
            else {
                return super.resolveInt(key);
            }
        }
        // Unbraced keys yield 0 here without any lookup, while braced keys other than "{Image}" go
        // to the base class.
        return 0;
    }

    @Override
    public boolean resolveBoolean(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveBoolean(key);
        }
        return false;
    }

    @Override
    public float resolveFloat(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.resolveFloat(key);
        }
        return 0.0F;
    }

    @Override
    public StyleSet resolveStyle(String key) {
        return super.resolveStyle(key);
    }

}

/*
 * Exposes four names held in a TextQuad to the layout placeholders "{UserName0}" through
 * "{UserName3}". The quad comes from create or setUserNames, and matches rebinds to any TextQuad
 * message it receives. Only resolveString answers keys itself; the other lookups forward braced
 * keys to ValueResolver.
 */
package com.teltatra.ui.binding;

import com.teltatra.collections.BaseMessage;
import com.teltatra.layout.StyleSet;
import com.teltatra.layout.ValueResolver;
import com.teltatra.model.TextQuad;

public class UserNameLabels extends ValueResolver {

    public TextQuad userNames;

    public static UserNameLabels create(TextQuad userNames) {
        return new UserNameLabels().setUserNames(userNames);
    }

    /**
     * Calls chain before storing the quad and returns this so create can build and bind in one
     * expression.
     */
    public final UserNameLabels setUserNames(TextQuad userNames) {
        chain();
        this.userNames = userNames;
        return this;
    }

    @Override
    public boolean matches(BaseMessage base) {
        if (base instanceof TextQuad) {
            userNames = (TextQuad) base;
            return true;
        }
        return false;
    }

    // BINDINGS

    public final String getUserName0() {
        // Indices are zero-based while the fields are numbered from one, so getUserName0 reads
        // text1 and getUserName3 reads text4.
        return userNames.text1;
    }

    public final String getUserName1() {
        return userNames.text2;
    }

    public final String getUserName2() {
        return userNames.text3;
    }

    public final String getUserName3() {
        return userNames.text4;
    }

    @Override
    public String resolveString(String name) {
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
                 // For example, "{UserName2}" returns text3 unchanged; other braced keys go to the
                 // superclass, and names without braces come back as literal text.
                 if (name.equals("{UserName0}")) name = getUserName0();
            else if (name.equals("{UserName1}"))name = getUserName1();
            else if (name.equals("{UserName2}"))name = getUserName2();
            else if (name.equals("{UserName3}"))name = getUserName3();
            else return super.resolveString(name);
        }
        return name;
    }
    @Override
    public int resolveInt(String name) {
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveInt(name): 0;
    }

    @Override
    public boolean resolveBoolean(String name) {
        boolean result = false;
        // Braced keys take the superclass result as is, and unbraced keys return false.
        if (name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}') {
            if (!super.resolveBoolean(name)) result = false;
            else result = true;
        }
        return result;
    }

    @Override
    public float resolveFloat(String name) {
        return name.length() >= 2 && name.charAt(0) == '{' && name.charAt(name.length() - 1) == '}' ? super.resolveFloat(name): 0f;
    }

    @Override
    public StyleSet resolveStyle(String name) {
        return super.resolveStyle(name);
    }
}

//end of UserNameLabels.java

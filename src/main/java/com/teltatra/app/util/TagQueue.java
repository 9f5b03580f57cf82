/*
 * Keeps string tags on the StringStack held by its ContextHolder base. appendTag pushes onto
 * whatever stack it is given, and containsTag searches the held stack by popping it.
 */
package com.teltatra.app.util;

import com.teltatra.collections.StringStack;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TagQueue extends ContextHolder {
    public final TagQueue initialize() {
        self();
        return this;
    }

    public final StringStack appendTag(String tag, StringStack stringStack) {
        stringStack.push(tag);
        return stringStack;
    }

    // Pops entries until the tag is found or the stack is empty.
    public final boolean containsTag(String tag) {
        // The search uses up the stack, including the match. With a, b and c pushed in that order,
        // looking for b pops c and b, returns true and leaves a.
        StringStack value = getValue();
        boolean found = false;
        while (value.getSize() > 0 && !found) {
            if (StringUtils.areEqual(value.pop(), tag)) {
                found = true;
            } else {
                found = false;
            }
        }
        return found;
    }

    @Override
    public StringStack getValue() {
        return super.getValue();
    }
}

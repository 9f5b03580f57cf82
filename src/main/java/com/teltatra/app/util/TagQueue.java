package com.teltatra.app.util;

import com.teltatra.collections.StringStack;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TagQueue extends ContextHolder {
    public final TagQueue initialize() {
        self();
        return this;
    }

    /**
     * Pushes onto the stack passed in and returns that same stack.
     */
    public final StringStack appendTag(String str, StringStack stringStack) {
        stringStack.push(str);
        return stringStack;
    }

    // Pops entries until the tag is found or the stack is empty.
    public final boolean containsTag(String str) {
        // The match is popped along with everything above it, so a second call finds the tag only
        // if another copy lies deeper. An empty stack gives false.
        StringStack value = getValue();
        boolean z = false;
        while (value.getSize() > 0 && !z) {
            if (StringUtils.areEqual(value.pop(), str)) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public StringStack getValue() {
        return super.getValue();
    }
}

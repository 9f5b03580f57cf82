/*
 * Tests whether a named variable has all bits of a configured value set. The variable name and the
 * value come from the var and value attributes of a FLAGGED tag.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FlaggedCondition extends Condition {
    /**
     * Parsed lazily from value on the first evaluation that finds the variable, then reused.
     */
    public TypedValue comparand;
    public String value;
    public String variable;

    public static FlaggedCondition parse(final SimpleXmlParser simpleXmlParser) {
        FlaggedCondition create = null;
        if (StringUtils.isEqual(simpleXmlParser.getTagName(), "FLAGGED")) {
            create = create();
            create.variable = simpleXmlParser.getAttributeValue("var");
            create.value = simpleXmlParser.getAttributeValue("value");
        }
        return create;
    }

    public final FlaggedCondition initFlagged() {
        super.init();

        return this;
    }

    public static FlaggedCondition create() {
        return new FlaggedCondition().initFlagged();
    }

    @Override
    public boolean evaluate(final ScopeStoreSelector scopeStoreSelector) {
        boolean b = true;
        final TypedValue typed = scopeStoreSelector.selectStore(this.variable).getTyped(this.variable);
        // A missing variable passes only when no value attribute was given and nothing has been
        // parsed yet.
        if (typed == null) {
            if (this.comparand != null || !StringUtils.isSame(this.value, null)) {
                b = false;
            }
        }
        else {
            if (this.comparand == null) {
                // Uses the type of the variable as first seen. Later evaluations keep this parse
                // even if the variable's type changes.
                this.comparand = TypedValue.parse(this.value, typed.type);
            }
            if (!typed.hasAllBits(this.comparand)) {
                b = false;
            }
        }
        return b;
    }
}

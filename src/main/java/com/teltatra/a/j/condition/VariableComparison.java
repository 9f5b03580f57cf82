/*
 * Reads a variable through a ScopeStoreSelector and compares it with either a second variable or a
 * literal parsed to the first variable's type. readConfig takes the names and the literal from XML
 * attributes. evaluate returns false when either variable is missing and otherwise defers to
 * matches, which returns false in this class.
 */
package com.teltatra.a.j.condition;

import com.teltatra.engine.Condition;
import com.teltatra.engine.ScopeStoreSelector;
import com.teltatra.engine.TypedValue;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class VariableComparison extends Condition {
    public String leftVar;
    public String expectedText;
    public TypedValue expected;
    public String rightVar;

    public final VariableComparison seal() {
        init();
        return this;
    }

    public boolean matches(TypedValue actual, TypedValue expected) {
        return false;
    }

    @Override
    public boolean evaluate(ScopeStoreSelector selector) {
        TypedValue actual = selector.selectStore(leftVar).getTyped(leftVar);
        if (actual == null) {
            return false;
        }

        // The literal is parsed once, using the type of the first value seen, and cached in
        // expected. Later calls reuse it even if the left variable's type changes.
        if (expected == null && !StringUtils.isEquivalent(expectedText, null)) {
            expected = TypedValue.parse(expectedText, actual.type);
        }

        // A second variable, when set, is compared instead of the literal value
        TypedValue expectedCops = null;
        if (!StringUtils.isEquivalent(rightVar, null)) {
            expectedCops = selector.selectStore(rightVar).getTyped(rightVar);
            if (expectedCops == null) {
                return false;
            }
        }

        return matches(actual, expectedCops == null ? expected : expectedCops);
    }

    public final void readConfig(SimpleXmlParser parser) {
        leftVar = parser.getAttributeValue("var");

        rightVar = parser.getAttributeValue("var2");

        expectedText = parser.getAttributeValue("value");
        // Empty attribute values are stored as null, the same as rightVar below.
        expectedText = StringUtils.isEmpty(expectedText) ? null : expectedText;

        rightVar = StringUtils.isEmpty(rightVar) ? null : rightVar;
    }
}

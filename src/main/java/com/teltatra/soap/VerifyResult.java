/*
 * Holds the outcome of a user verification reply. parse reads child elements one by one through
 * moveNext, stores "Exist" as a boolean and "UserId" as an int, and ignores other names.
 */
package com.teltatra.soap;

import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;

public class VerifyResult {
    public boolean exists;
    public int userId;

    public final VerifyResult initialize() {
        return this;
    }

    public static VerifyResult create() {
        return new VerifyResult().initialize();
    }

    public static VerifyResult parse(SoapEnvelope sender, SimpleXmlParser parser) {
        VerifyResult value = create();
        // An element that is absent keeps its default of false or 0, and a repeated name
        // overwrites the earlier value.
        while (parser.moveNext()) {
            String key = parser.getName();
            if (StringUtil.areEqual(key, "Exist")) {
                value.exists = StringUtil.parseBool(parser.getValue(0));
            } else if (StringUtil.areEqual(key, "UserId")) {
                value.userId = StringUtil.parseInt(parser.getValue(0));
            }
        }

        return value;
    }

}

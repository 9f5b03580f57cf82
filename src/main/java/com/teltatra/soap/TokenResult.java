/*
 * Holds a certificate, a message and a list of token strings parsed from XML. parseTokenResult
 * walks the tags and reads Certificate and Message from content index 0. For the Tokens tag it
 * passes the nested content parser to readTokens, which copies every content string into the
 * tokens array.
 */
package com.teltatra.soap;

import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TokenResult {
    public String certificate;
    public String[] tokens;
    public String message;

    public static TokenResult create() {
        TokenResult result = new TokenResult();
        return result.init();
    }

    public final TokenResult init() {

        return this;
    }

    public static TokenResult parseTokenResult(SoapEnvelope protocol, SimpleXmlParser parser) {
        TokenResult result = TokenResult.create();

        while (parser.parseNextTag()) {
            String name = parser.getTagName();

            if (StringUtils.areEqual(name, "Certificate")) {
                result.certificate = parser.getContentAt(0);
            } else if (StringUtils.areEqual(name, "Message")) {
                result.message = parser.getContentAt(0);
            } else if (StringUtils.areEqual(name, "Tokens")) {
                result.readTokens(protocol, parser.getContentParser());
            }
        }

        return result;
    }


    public final void readTokens(SoapEnvelope protocol, SimpleXmlParser parser) {

        // A null parser gives an empty array rather than null; if no Tokens tag appears at all,
        // tokens stays null.
        if (parser == null) {
            tokens = new String[0];
        } else {
            String[] itemContents = parser.getContents();
            // The contents are copied element by element into a new array of the same length.
            tokens = new String[itemContents.length];

            for (int i = 0; i < itemContents.length; i++) {
                tokens[i] = itemContents[i];
            }
        }
    }

}

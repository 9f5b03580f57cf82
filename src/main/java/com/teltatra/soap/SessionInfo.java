/*
 * Holds a session's user name, id and client version, filled by parseSessionInfo from the tags
 * that a SimpleXmlParser yields.
 */
package com.teltatra.soap;

import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SessionInfo {

    public String userName;
    public int id;
    public int clientVersion;

    public static SessionInfo create() {
        SessionInfo result = new SessionInfo();
        return result.init();
    }

    public final SessionInfo init() {

        return this;
    }

    public static SessionInfo parseSessionInfo(SoapEnvelope protocol, SimpleXmlParser parser) {
        SessionInfo result = SessionInfo.create();

        // Reads tags until the parser has none left; unknown tags are skipped, and a repeated tag
        // overwrites the earlier value.
        while (parser.parseNextTag()) {
            String name = parser.getTagName();

            if (StringUtils.areEqual(name, "Id")) {
                result.id = StringUtil.parseInt(parser.getContentAt(0));
            } else if (StringUtils.areEqual(name, "ClientVersion")) {
                result.clientVersion = StringUtil.parseInt(parser.getContentAt(0));
            } else if (StringUtils.areEqual(name, "UserName")) {
                // UserName is read from content index 1, while the numeric fields read index 0.
                result.userName = parser.getContentAt(1);
            }
        }

        return result;
    }

}

/*
 * Holds the fields of a login reply and fills them from XML. parse walks each tag the parser
 * yields, matches its name against a fixed set, and stores its first content item, converting
 * numeric ones with StringUtil.parseInt. The User element is handed to the envelope as UserData
 * and cast to SessionInfo. Tags outside the set are ignored, absent ones leave fields at 0 or
 * null, and a repeated tag overwrites the earlier value.
 */
package com.teltatra.soap;

import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoginResponse
{
    public int serverTime;
    public int status;
    public int serverVersion;
    public int revision;
    public String sessionId;
    public int gameId;
    public SessionInfo user;
    public int gameState;

    /**
     * create only constructs the object; initialize sets nothing and returns this.
     */
    public static LoginResponse create()
    {
        return new LoginResponse().initialize();
    }
    public final LoginResponse initialize()
    {

        return this;
    }

    public static LoginResponse parse(SoapEnvelope envelope, SimpleXmlParser parser)
    {
        LoginResponse result = create();
        while (parser.parseNextTag())
        {
            String tagName = parser.getTagName();
            if (StringUtils.equals(tagName,"Servertime"))
            {
                result.serverTime = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (StringUtils.equals(tagName,"Status"))
            {
                result.status = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (StringUtils.equals(tagName,"ServerVersion"))
            {
                result.serverVersion = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (StringUtils.equals(tagName,"Revision"))
            {
                result.revision = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (StringUtils.equals(tagName,"SessionId"))
            {
                result.sessionId = parser.getContentAt(0);
            }
            else if (StringUtils.equals(tagName,"GameId"))
            {
                result.gameId = StringUtil.parseInt(parser.getContentAt(0));
            }
            else if (StringUtils.equals(tagName,"User"))
            {
                // The envelope parses the nested content; the cast throws ClassCastException if it
                // returns anything but a SessionInfo.
                result.user = (SessionInfo)envelope.parseValue("UserData",parser.getContentParser());
            }
            else if (StringUtils.equals(tagName,"GameState"))
            {
                result.gameState = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
        return result;
    }
}

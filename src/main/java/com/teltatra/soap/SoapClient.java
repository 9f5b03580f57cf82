/*
 * Builds SOAP request bodies for sign-in, identifier, friend, purchase, user profile and ghost
 * stamp operations, and maps response nodes back to typed records. Each request method writes
 * envelopeHead, one operation element with its optional children, and the closing body and
 * envelope tags into a CharBuilder, then hands the builder to createRequest from SoapEnvelope.
 * Methods that expect a typed reply wrap that task in a SoapRecordCall, SoapObjectCall,
 * SoapMessageArrayCall or SoapObjectArrayCall together with a key name. parseValue and parseArray
 * turn nodes for those keys into LoginResponse, SessionInfo, VerifyResult, FriendIdentifier,
 * LeaderboardEntry or ItemGhostStampModel objects. The factories pass endpoints through
 * setEndpoints to SoapEnvelope.configure.
 */
package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.core.tasks.AliasBase;
import com.teltatra.core.tasks.AliasHolder;
import com.teltatra.core.tasks.ArrayHolderBase;
import com.teltatra.core.tasks.ListHolderBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.soap2.SoapObjectCall;
import com.teltatra.soap2.SoapRecordCall;
import com.teltatra.soap2.SoapObjectArrayCall;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Declares no fields of its own; envelopeHead and the endpoint settings come from SoapEnvelope.
 */
public class SoapClient extends SoapEnvelope
{
    /**
     * Construction and configuration happen in one expression because setEndpoints returns the
     * same instance; url, namespace and targetServer reach SoapEnvelope.configure in that order.
     */
    public static SoapClient create(String url, String namespace ,String targetServer) {
        return new SoapClient().setEndpoints(url, namespace, targetServer);
    }

    /**
     * Works like create, but uses the fixed endpoints from setDefaultEndpoints instead of caller
     * values.
     */
    public static SoapClient createDefault() {
        return new SoapClient().setDefaultEndpoints();
    }

    // Keeps a value from closing its CDATA section early.
    private static String escapeCdata(String value) {
        // A null value comes back as null rather than throwing.
        if (value == null) {
            return null;
        }
        // Each "]]>" ends the current section and opens a new one, so "a]]>b" becomes
        // "a]]]]><![CDATA[>b". Once the caller wraps it, this reads as a section holding "a]]"
        // followed by one holding ">b", and the receiver rejoins them as "a]]>b".
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

    // Parses a nested array; count is the number of array dimensions left.
    @Override
    public Object parseArray(int count, String keyName, SimpleXmlParser reader) {
        // Each key maps to one record type, and the key is a response tag name rather than the
        // class name. For count 1, every child node goes through parseValue. For count 2 or 3, the
        // method builds an outer array whose rows come from calling itself with count - 1,
        // removing one level of nesting per call. Example: key "UserData", count 2, and a reader
        // with 3 children that each have 2 children gives a SessionInfo[3][] whose rows are
        // SessionInfo[2].
        if (StringUtil.areEqual(keyName, "WorldData")) {
            if (count == 1) {
                // A null reader gives an empty array of the requested type and depth rather than
                // null. This also covers a null child reached through recursion.
                if (null == reader) {
                    return new LoginResponse[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LoginResponse[] values = new LoginResponse[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    // parseValue maps "WorldData" to LoginResponse.parse, which is the type this
                    // cast expects; the two methods must keep the same key-to-type mapping.
                    values[i1] = (LoginResponse) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new LoginResponse[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LoginResponse[][] values = new LoginResponse[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    // Each child node is one row; recursing with count 1 returns that row as a
                    // LoginResponse[], which may be empty.
                    values[i1] = (LoginResponse[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new LoginResponse[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LoginResponse[][][] values = new LoginResponse[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (LoginResponse[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        } else if (StringUtil.areEqual(keyName, "UserData")) {
            if (count == 1) {
                if (null == reader) {
                    return new SessionInfo[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                SessionInfo[] values = new SessionInfo[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (SessionInfo) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new SessionInfo[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                SessionInfo[][] values = new SessionInfo[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (SessionInfo[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new SessionInfo[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                SessionInfo[][][] values = new SessionInfo[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (SessionInfo[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        } else if (StringUtil.areEqual(keyName, "VerifyResult")) {
            if (count == 1) {
                if (null == reader) {
                    return new VerifyResult[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                VerifyResult[] values = new VerifyResult[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (VerifyResult) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new VerifyResult[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                VerifyResult[][] values = new VerifyResult[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (VerifyResult[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new VerifyResult[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                VerifyResult[][][] values = new VerifyResult[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (VerifyResult[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        } else if (StringUtil.areEqual(keyName, "NetworkFriends")) {
            if (count == 1) {
                if (null == reader) {
                    return new FriendIdentifier[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                FriendIdentifier[] values = new FriendIdentifier[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (FriendIdentifier) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new FriendIdentifier[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                FriendIdentifier[][] values = new FriendIdentifier[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (FriendIdentifier[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new FriendIdentifier[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                FriendIdentifier[][][] values = new FriendIdentifier[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (FriendIdentifier[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        } else if (StringUtil.areEqual(keyName, "LeaderboardEntry")) {
            if (count == 1) {
                if (null == reader) {
                    return new LeaderboardEntry[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LeaderboardEntry[] values = new LeaderboardEntry[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (LeaderboardEntry) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new LeaderboardEntry[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LeaderboardEntry[][] values = new LeaderboardEntry[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (LeaderboardEntry[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new LeaderboardEntry[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                LeaderboardEntry[][][] values = new LeaderboardEntry[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (LeaderboardEntry[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        } else if (StringUtil.areEqual(keyName, "ItemGhostStampModel")) {
            if (count == 1) {
                if (null == reader) {
                    return new ItemGhostStampModel[0];
                }
                SimpleXmlParser[] children = reader.getChildren();
                ItemGhostStampModel[] values = new ItemGhostStampModel[children.length];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (ItemGhostStampModel) parseValue(keyName, children[i1]);
                }
                return values;
            } else if (count == 2) {
                if (null == reader) {
                    return new ItemGhostStampModel[0][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                ItemGhostStampModel[][] values = new ItemGhostStampModel[children.length][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (ItemGhostStampModel[]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            } else if (count == 3) {
                if (null == reader) {
                    return new ItemGhostStampModel[0][][];
                }
                SimpleXmlParser[] children = reader.getChildren();
                ItemGhostStampModel[][][] values = new ItemGhostStampModel[children.length][][];
                for (int i1 = 0; i1 < children.length; i1++) {
                    values[i1] = (ItemGhostStampModel[][]) parseArray(count - 1, keyName, children[i1]);
                }
                return values;
            }
        }

        // Reached for any key not listed above, or for a count outside 1 to 3 such as 0 or 4. The
        // caller gets null, not an empty array.
        return null;
    }

    @Override
    public Object parseValue(String keyName, SimpleXmlParser reader) {
        // Dispatches on the same key names as parseArray and gives each record parser this client
        // as its envelope. For example, "WorldData" yields a LoginResponse and "NetworkFriends" a
        // FriendIdentifier; an unknown key leaves result null.
        Object result = null;
        if (StringUtil.areEqual(keyName, "WorldData")) {
            result = LoginResponse.parse(this, reader);
        } else if (StringUtil.areEqual(keyName, "UserData")) {
            result = SessionInfo.parseSessionInfo(this, reader);
        } else if (StringUtil.areEqual(keyName, "VerifyResult")) {
            result = VerifyResult.parse(this, reader);
        } else if (StringUtil.areEqual(keyName, "NetworkFriends")) {
            result = FriendIdentifier.parse(this, reader);
        } else if (StringUtil.areEqual(keyName, "LeaderboardEntry")) {
            result = LeaderboardEntry.parse(this, reader);
        } else if (StringUtil.areEqual(keyName, "ItemGhostStampModel")) {
            result = ItemGhostStampModel.parse(this, reader);
        }

        return result;
    }

    /**
     * Wraps the SignIn request in a SoapRecordCall keyed "WorldData", the key parseValue maps to
     * LoginResponse, with "SignInResult" as the second name.
     */
    public final AliasHolder signIn(int identifierType, String identifier, String clientPlatform, int screenWidth, int screenHeight, int clientVersion, int gameId) {
        // The initial capacity covers envelopeHead, the closing tags and 1024 characters for the
        // operation body.
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        // envelopeHead has to be written first and the closing body and envelope string last,
        // because that string only closes what the head opened.
        builder.appendString(envelopeHead);
        builder.appendString("<rf:SignIn>");
        // Each optional argument becomes an element only when set. Ints are written only when
        // non-zero, so a real value of 0 cannot be sent and is simply left out.
        if (0 != identifierType) {
            builder.appendString("<rf:identifierTypeIn>");
            builder.appendString(StringUtil.intToString(identifierType));
            builder.appendString("</rf:identifierTypeIn>");
        }
        
        // Strings are written when StringUtil.areEqual does not find them equal to null. Free text
        // such as "a<b&c" goes inside CDATA unchanged, and escapeCdata only splits any "]]>" in
        // it.
        if (!StringUtil.areEqual(identifier, null)) {
            builder.appendString("<rf:identifier>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(identifier));
            builder.appendString("]]>");
            builder.appendString("</rf:identifier>");
        }
        
        if (!StringUtil.areEqual(clientPlatform, null)) {
            builder.appendString("<rf:clientPlatform>");
            // The platform uses entity escaping instead of CDATA, so "A&B" is sent as "A&amp;B".
            builder.appendString(XmlEscaper.escapeXml(clientPlatform));
            builder.appendString("</rf:clientPlatform>");
        }
        
        if (0 != screenWidth) {
            builder.appendString("<rf:screenWidth>");
            builder.appendString(StringUtil.intToString(screenWidth));
            builder.appendString("</rf:screenWidth>");
        }
        
        if (0 != screenHeight) {
            builder.appendString("<rf:screenHeight>");
            builder.appendString(StringUtil.intToString(screenHeight));
            builder.appendString("</rf:screenHeight>");
        }
        
        if (0 != clientVersion) {
            builder.appendString("<rf:clientVersion>");
            builder.appendString(StringUtil.intToString(clientVersion));
            builder.appendString("</rf:clientVersion>");
        }
        
        if (0 != gameId) {
            builder.appendString("<rf:gameId>");
            builder.appendString(StringUtil.intToString(gameId));
            builder.appendString("</rf:gameId>");
        }
        
        // Closing order mirrors the opening: first the operation element, then the body, then the
        // envelope.
        builder.appendString("</rf:SignIn>");
        builder.appendString("</s:Body></s:Envelope>");
        return SoapRecordCall.create(this, "WorldData", "SignInResult", 0, createRequest(builder));
    }
    
    /**
     * Fills the other signIn arguments from DeviceInfo and fixed constants, with "Android" as the
     * platform and 1 and 47 in the clientVersion and gameId slots.
     */
    public final AliasHolder signInAndroid(int identifierType, String identifier) {
        return signIn(identifierType , identifier, "Android", DeviceInfo.deviceCount, DeviceInfo.sdkVersion, 1, 47);
    } 

    /**
     * Returns the plain task from createRequest with no result key attached, so this class does
     * not route any reply through parseValue.
     */
    public final Task updateNetworkFriends(String sessionId, int identifierType, String[] identifiers) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:NetworkFriendsUpdate>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        if (0 != identifierType) {
            builder.appendString("<rf:identifierType>");
            builder.appendString(StringUtil.intToString(identifierType));
            builder.appendString("</rf:identifierType>");
        }
        
        // A null or empty array drops the whole identifiers element. Otherwise each entry becomes
        // its own rf:string CDATA child in array order; for example, {"a","b"} gives two rf:string
        // elements inside one rf:identifiers.
        if ((null != identifiers) && (identifiers.length > 0)) {
            builder.appendString("<rf:identifiers>");
            for (int i1 = 0; i1 < identifiers.length; i1++) {
                builder.appendString("<rf:string>");
                builder.appendString("<![CDATA[");
                builder.appendString(escapeCdata(identifiers[i1]));
                builder.appendString("]]>");
                builder.appendString("</rf:string>");
            }
            
            builder.appendString("</rf:identifiers>");
        }
        
        builder.appendString("</rf:NetworkFriendsUpdate>");
        builder.appendString("</s:Body></s:Envelope>");
        return createRequest(builder);
    }

    /**
     * Session id and platform are entity-escaped, while payload, iapId and both receipts go in
     * CDATA, so long opaque text needs no entity escaping. Any argument left null is omitted, and
     * the reply is returned as a raw task.
     */
    public final Task verifyPurchase(String sessionId, String clientPlatform, String payload, String iapId, String receipt1, String receipt2) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:VerifyPurchase>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        if (!StringUtil.areEqual(clientPlatform, null)) {
            builder.appendString("<rf:clientPlatform>");
            builder.appendString(XmlEscaper.escapeXml(clientPlatform));
            builder.appendString("</rf:clientPlatform>");
        }
        
        if (!StringUtil.areEqual(payload, null)) {
            builder.appendString("<rf:payload>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(payload));
            builder.appendString("]]>");
            builder.appendString("</rf:payload>");
        }
        
        if (!StringUtil.areEqual(iapId, null)) {
            builder.appendString("<rf:iapId>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(iapId));
            builder.appendString("]]>");
            builder.appendString("</rf:iapId>");
        }
        
        if (!StringUtil.areEqual(receipt1, null)) {
            builder.appendString("<rf:receipt1>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(receipt1));
            builder.appendString("]]>");
            builder.appendString("</rf:receipt1>");
        }
        
        if (!StringUtil.areEqual(receipt2, null)) {
            builder.appendString("<rf:receipt2>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(receipt2));
            builder.appendString("]]>");
            builder.appendString("</rf:receipt2>");
        }
        
        builder.appendString("</rf:VerifyPurchase>");
        builder.appendString("</s:Body></s:Envelope>");
        return createRequest(builder);
    }

    /**
     * The session id is entity-escaped and the user name goes in CDATA, so names with "<" or "&"
     * pass through unchanged; the result is the raw task.
     */
    public final Task setUserName(String sessionId, String userName) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:SetUserName>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        if (!StringUtil.areEqual(userName, null)) {
            builder.appendString("<rf:userName>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(userName));
            builder.appendString("]]>");
            builder.appendString("</rf:userName>");
        }
        
        builder.appendString("</rf:SetUserName>");
        builder.appendString("</s:Body></s:Envelope>");
        return createRequest(builder);
    }

    /**
     * Both values go through escapeXml rather than CDATA; a null languageCode leaves the element
     * out.
     */
    public final Task setUserLanguage(String sessionId, String languageCode) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:SetUserLanguage>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        if (!StringUtil.areEqual(languageCode, null)) {
            builder.appendString("<rf:languageCode>");
            builder.appendString(XmlEscaper.escapeXml(languageCode));
            builder.appendString("</rf:languageCode>");
        }
        
        builder.appendString("</rf:SetUserLanguage>");
        builder.appendString("</s:Body></s:Envelope>");
        return createRequest(builder);
    }

    /**
     * Delegates to buildAddIdentifier with the same arguments in the same order; all request
     * building happens there.
     */
    public final Task addIdentifier(int userIdentifierType, String userIdentifier, int gameId, int identifierType, String identifier, boolean wipeOldIdentifiers) {
        return buildAddIdentifier(userIdentifierType, userIdentifier, gameId, identifierType, identifier, wipeOldIdentifiers);
    }

    public final Task buildAddIdentifier(int userIdentifierType, String userIdentifier, int gameId, int identifierType, String identifier, boolean wipeOldIdentifiers) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:AddIdentifier>");
        // The user identifier pair is written before gameId and the second identifier pair. Both
        // type fields use an "In" suffixed tag, as signIn does.
        if (0 != userIdentifierType) {
            builder.appendString("<rf:userIdentifierTypeIn>");
            builder.appendString(StringUtil.intToString(userIdentifierType));
            builder.appendString("</rf:userIdentifierTypeIn>");
        }
        
        if (!StringUtil.areEqual(userIdentifier, null)) {
            builder.appendString("<rf:userIdentifier>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(userIdentifier));
            builder.appendString("]]>");
            builder.appendString("</rf:userIdentifier>");
        }
        
        if (0 != gameId) {
            builder.appendString("<rf:gameId>");
            builder.appendString(StringUtil.intToString(gameId));
            builder.appendString("</rf:gameId>");
        }
        
        if (0 != identifierType) {
            builder.appendString("<rf:identifierTypeIn>");
            builder.appendString(StringUtil.intToString(identifierType));
            builder.appendString("</rf:identifierTypeIn>");
        }
        
        if (!StringUtil.areEqual(identifier, null)) {
            builder.appendString("<rf:identifier>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(identifier));
            builder.appendString("]]>");
            builder.appendString("</rf:identifier>");
        }
        
        // Written only when true, so false is sent by leaving the element out rather than as an
        // explicit value.
        if (wipeOldIdentifiers) {
            builder.appendString("<rf:wipeOldIdentifiers>");
            builder.appendString(StringUtil.boolToString(wipeOldIdentifiers));
            builder.appendString("</rf:wipeOldIdentifiers>");
        }
        
        builder.appendString("</rf:AddIdentifier>");
        builder.appendString("</s:Body></s:Envelope>");
        return createRequest(builder);
    }

    /**
     * Delegates to buildVerifyUser with unchanged arguments.
     */
    public final AliasBase verifyUser(int identifierType, String identifier, int gameId) {
        return buildVerifyUser(identifierType, identifier, gameId);
    }

    public final AliasBase buildVerifyUser(int identifierType, String identifier, int gameId) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:VerifyUser>");
        if (0 != identifierType) {
            builder.appendString("<rf:identifierTypeIn>");
            builder.appendString(StringUtil.intToString(identifierType));
            builder.appendString("</rf:identifierTypeIn>");
        }
        
        if (!StringUtil.areEqual(identifier, null)) {
            builder.appendString("<rf:identifier>");
            builder.appendString("<![CDATA[");
            builder.appendString(escapeCdata(identifier));
            builder.appendString("]]>");
            builder.appendString("</rf:identifier>");
        }
        
        if (0 != gameId) {
            builder.appendString("<rf:gameId>");
            builder.appendString(StringUtil.intToString(gameId));
            builder.appendString("</rf:gameId>");
        }
        
        builder.appendString("</rf:VerifyUser>");
        builder.appendString("</s:Body></s:Envelope>");
        // Uses the key "VerifyResult", which parseValue maps to VerifyResult.parse; the reply is
        // expected under "VerifyUserResult".
        return SoapObjectCall.create(this, "VerifyResult", "VerifyUserResult", 0, createRequest(builder));
    }

    /**
     * Uses the key "NetworkFriends", which parseValue and parseArray map to FriendIdentifier.
     * Unlike the single-record calls, which pass 0, this call passes 1 as the numeric argument.
     */
    public final ListHolderBase getNetworkFriends(String sessionId) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:GetNetworkFriends>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        builder.appendString("</rf:GetNetworkFriends>");
        builder.appendString("</s:Body></s:Envelope>");
        return SoapMessageArrayCall.create(this, "NetworkFriends", "GetNetworkFriendsResult", 1, createRequest(builder));
    }

    /**
     * Uses the key "ItemGhostStampModel", which parseValue maps to ItemGhostStampModel.parse, and
     * passes 1 as the numeric argument, as getNetworkFriends does.
     */
    public final ArrayHolderBase getGhostStamps(String sessionId) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:GetGhostStamps>");
        if (!StringUtil.areEqual(sessionId, null)) {
            builder.appendString("<rf:sessionId>");
            builder.appendString(XmlEscaper.escapeXml(sessionId));
            builder.appendString("</rf:sessionId>");
        }
        
        builder.appendString("</rf:GetGhostStamps>");
        builder.appendString("</s:Body></s:Envelope>");
        return SoapObjectArrayCall.create(this, "ItemGhostStampModel", "GetGhostStampsResult", 1, createRequest(builder));
    }

    /**
     * Uses a fixed relative service path plus fixed namespace and target server URLs; callers that
     * need other hosts use create or setEndpoints instead.
     */
    public final SoapClient setDefaultEndpoints() {
        setEndpoints("v1.asmx", "http://live.host.studio.example/", "http://webnode01.service.studio.example/");
        return this;
    }

    /**
     * Returns this so it can be chained after construction, as create and setDefaultEndpoints do.
     */
    public final SoapClient setEndpoints(String url, String namespace ,String targetServer) {
        super.configure(url, namespace, targetServer);
        return this;
    }
}

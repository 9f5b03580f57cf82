package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.soap2.SoapStringCall;

/**
 * Client of the balance service, which tells the game which server to use: GetServer(gameId)
 * answers the base URL of the live services as a string.
 */
public class SoapRequest extends SoapEnvelope
{
    public static SoapRequest create(String url, String namespace, String targetServer) {
        return new SoapRequest().setEndpoints(url, namespace, targetServer);
    }

    /**
     * Builds GetServer for the game id; the reply's GetServerResult text lands in the call's name.
     */
    public final SoapStringCall withCode(int gameId) {
        CharBuilder builder = CharBuilder.createWithCapacity(envelopeHead.length() + "</s:Body></s:Envelope>".length() + 1024);
        builder.appendString(envelopeHead);
        builder.appendString("<rf:GetServer>");
        // A zero game id leaves its element out, as in SoapClient.
        if (0 != gameId) {
            builder.appendString("<rf:gameId>");
            builder.appendString(StringUtil.intToString(gameId));
            builder.appendString("</rf:gameId>");
        }
        builder.appendString("</rf:GetServer>");
        builder.appendString("</s:Body></s:Envelope>");
        return SoapStringCall.create(this, "string", "GetServerResult", 0, createRequest(builder));
    }

    public final SoapStringCall withTimeout(int gameId) {
        return withCode(gameId);
    }

    public final SoapRequest setEndpoints(String url, String namespace, String targetServer) {
        super.configure(url, namespace, targetServer);
        return this;
    }
}

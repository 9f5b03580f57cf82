/*
 * Abstract base for one SOAP 1.2 service: configure sets the address, namespace and envelope
 * opening, createRequest wraps a built envelope in a WebRequest, and the parseValue hooks, which
 * return null here, let subclasses turn response content into typed objects.
 */
package com.teltatra.soap2;

import com.teltatra.collections.CharBuilder;
import com.teltatra.a.t.web.WebRequest;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class SoapEnvelope {
    public String requestBody;
    public String namespace;
    public String envelopeHead;

    /**
     * The array form forwards to parseArray, so subclasses change array parsing by overriding
     * parseArray.
     */
    public Object parseValue(int arrayMode, String returnType, SimpleXmlParser contentParser) {
        return parseArray(arrayMode, returnType, contentParser);
    }

    /**
     * The name SoapClient gives parseValue for arrays.
     */
    public Object parseArray(int arrayMode, String returnType, SimpleXmlParser contentParser) {
        return null;
    }

    /**
     * The scalar hook for types the call classes do not decode themselves; it returns null unless
     * overridden.
     */
    public Object parseValue(String returnType, SimpleXmlParser contentParser) {
        return null;
    }

    public final WebRequest createRequest(CharBuilder soapEnvelope) {
        return WebRequest.create(this.requestBody, 2, soapEnvelope.toBytes(), "application/soap+xml;charset=UTF-8", null);
    }

    public final SoapEnvelope configure(String baseServiceUrl, String namespace, String serviceUrl) {
        this.namespace = namespace;
        // serviceUrl comes first, so "a/" and "b" give "a/b".
        this.requestBody = StringUtils.concat(serviceUrl, baseServiceUrl);
        // This must come after the namespace assignment because it reads this.namespace, which it
        // binds to the rf prefix.
        this.envelopeHead = StringUtils.concat(StringUtils.concat("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:rf=\"", this.namespace), "\"><s:Body>");
        return this;
    }
}

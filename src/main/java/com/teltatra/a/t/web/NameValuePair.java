/*
 * A mutable name and value string pair, used as a WebRequest header entry.
 */
package com.teltatra.a.t.web;

public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair() {
    }

}

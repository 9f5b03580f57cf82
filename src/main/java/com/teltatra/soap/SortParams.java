/*
 * Holds a sort field name and an order code, which parseSortParams reads from the tags of a
 * SimpleXmlParser.
 */
package com.teltatra.soap;

import com.teltatra.soap2.SoapEnvelope;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SortParams {

    public String sortBy;
    public int sortOrder;

    public static SortParams create() {
        SortParams result = new SortParams();
        return result.init();
    }

    public final SortParams init() {

        return this;
    }


    public static SortParams parseSortParams(SoapEnvelope protocol, SimpleXmlParser parser) {
        SortParams result = SortParams.create();

        // Later duplicate tags overwrite earlier values, and sortOrder stays 0 if no SortOrder tag
        // appears.
        while (parser.parseNextTag()) {
            String name = parser.getTagName();

            if (StringUtils.areEqual(name, "SortBy")) {
                result.sortBy = parser.getContentAt(0);
            } else if (StringUtils.areEqual(name, "SortOrder")) {
                // The order is taken from the tag's source text rather than from its content; text
                // other than ASC or DESC gives 0.
                result.sortOrder = SortOrders.parseOrder(parser.getSourceText());
            }
        }

        return result;
    }


}

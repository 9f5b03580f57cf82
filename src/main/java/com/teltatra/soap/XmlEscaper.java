/*
 * Converts between raw text and the five predefined XML entities. Both methods return null for a
 * value that StringUtil.areEqual finds equal to null; otherwise they run one replace pass per
 * entity, in a fixed order.
 */
package com.teltatra.soap;

import com.teltatra.rfnative.rflib.StringUtil;

public class XmlEscaper {
    public static String unescapeXml(String value) {
        if (StringUtil.areEqual(value, null)) {
            value = null;
        } else {
            // "&amp;" is decoded last so an escaped entity loses only one level. For example,
            // "&amp;lt;" is left alone by the "&lt;" pass and only then becomes "&lt;", not "<".
            String[] entities = new String[] { "&apos;", "&quot;", "&lt;", "&gt;", "&amp;" };
            String[] characters = new String[] { "'", "\"", "<", ">", "&" };
            for (int i1 = 0; i1 < entities.length; i1++) {
                value = StringUtil.replace(value, entities[i1], characters[i1]);
            }
        }

        return value;
    }

    public static String escapeXml(String value) {
        if (StringUtil.areEqual(value, null)) {
            value = null;
        } else {
            // "&" is replaced first so the entities added by later passes are not escaped again.
            // For example, "<" becomes "&lt;", not "&amp;lt;".
            String[] characters = new String[] { "&", "'", "\"", "<", ">" };
            String[] entities = new String[] { "&amp;", "&apos;", "&quot;", "&lt;", "&gt;" };
            for (int i1 = 0; i1 < characters.length; i1++) {
                value = StringUtil.replace(value, characters[i1], entities[i1]);
            }
        }

        return value;
    }
}

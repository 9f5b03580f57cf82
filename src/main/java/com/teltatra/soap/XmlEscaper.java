package com.teltatra.soap;

import com.teltatra.rfnative.rflib.StringUtil;

public class XmlEscaper {
    public static String unescapeXml(String value) {
        if (StringUtil.areEqual(value, null)) {
            value = null;
        } else {
            String[] strArray1 = new String[] { "&apos;", "&quot;", "&lt;", "&gt;", "&amp;" };
            String[] strArray2 = new String[] { "'", "\"", "<", ">", "&" };
            for (int i1 = 0; i1 < strArray1.length; i1++) {
                value = StringUtil.replace(value, strArray1[i1], strArray2[i1]);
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
            String[] strArray1 = new String[] { "&", "'", "\"", "<", ">" };
            String[] strArray2 = new String[] { "&amp;", "&apos;", "&quot;", "&lt;", "&gt;" };
            for (int i1 = 0; i1 < strArray1.length; i1++) {
                value = StringUtil.replace(value, strArray1[i1], strArray2[i1]);
            }
        }

        return value;
    }
}

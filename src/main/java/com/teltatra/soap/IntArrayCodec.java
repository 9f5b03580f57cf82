/*
 * Converts int arrays to and from Base64 text, packing each int into four bytes with the lowest
 * byte first.
 */
package com.teltatra.soap;

import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class IntArrayCodec {


    public static String intArrayToString(int[] value) {

        // A null array encodes to an empty string, not to null.
        if (value == null) {
            return "";
        }

        byte[] data = new byte[value.length * 4];


        // Each int is written lowest byte first, so 0x01020304 becomes the bytes 04 03 02 01.
        for (int i = 0; i < value.length; i++) {
            data[i * 4] = (byte) (value[i] & 0xFF);
            data[i * 4 + 1] = (byte) ((value[i] >> 8) & 0xFF);
            data[i * 4 + 2] = (byte) ((value[i] >> 16) & 0xFF);
            data[i * 4 + 3] = (byte) ((value[i] >> 24) & 0xFF);
        }

        String result = Base64Codec.encode(data);

        return result;
    }


    public static int[] stringToIntArray(String value) {
        int[] result = null;

        // A null string leaves the result null instead of giving an empty array.
        if (!StringUtils.areEqual(value, null)) {
            byte[] data = Base64Codec.decode(value);

            // Integer division drops trailing bytes that do not fill a whole int; for example, 10
            // decoded bytes give 2 ints.
            result = new int[data.length / 4];

            for (int i = 0; i < result.length; i++) {
                result[i] = (data[i * 4] & 0xFF) | ((data[i * 4 + 1] & 0xFF) << 8) |
                        ((data[i * 4 + 2] & 0xFF) << 16) | ((data[i * 4 + 3] & 0xFF) << 24);
            }
        }

        return result;
    }

}

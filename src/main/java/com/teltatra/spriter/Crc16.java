/*
 * Computes a 16-bit checksum of a string using a lookup table kept in static fields. initCrc must
 * run first, because it sets the polynomial and allocates the table. crc16 then fills the table
 * once through buildTable, and a later initCrc call forces a rebuild.
 */
package com.teltatra.spriter;

// CRC-16 with polynomial 0x1021 and start value 0xFFFF; each char is fed as its high byte, then its low byte.
public class Crc16 {
    public static int[] table;
    public static boolean tableReady;
    public static int polynomial;

    public static int crc16(String data) {
        if (!tableReady) {
            buildTable();
        }
        // An empty string skips the loop and returns 65535.
        int crcm = 65535;
        for (int i = 0; i < data.length(); i++) {
            char charAt = data.charAt(i);
            // Each step shifts the running value up a byte, then XORs in the table entry indexed
            // by the incoming byte XOR the value's top byte.
            int crc = (crcm << 8 ^ table[((char) (charAt >> 8) ^ crcm >> 8) & 255]) & 65535;
            crcm = (crc << 8 ^ table[((char) (charAt & 255) ^ crc >> 8) & 255]) & 65535;
        }
        return crcm & 65535;
    }

    public static void initCrc() {
        polynomial = 4129;
        table = new int[256];
        tableReady = false;
    }

    public static void buildTable() {
        int i = 0;
        while (i < 256) {
            int crc = i << 8;
            int crcm = 0;
            int bit = 0;
            while (true) {
                if (bit >= 8) {
                    break;
                }
                if (((crcm ^ crc) & 32768) != 0) {
                    crcm = (crcm << 1) ^ polynomial;
                } else {
                    crcm <<= 1;
                }
                crc <<= 1;
                crcm &= 65535;
                bit++;
            }
            table[i] = crcm;
            i++;
        }
        tableReady = true;
    }
}

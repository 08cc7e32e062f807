/*
 * Converts bytes to uppercase hex, two digits per byte, and a null array yields an empty string.
 */
package com.tallavik.beatrice.util;

public class HexUtils {

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte byteChar : bytes) {
                // For a negative byte, %X adds 256, so -1 prints as FF.
                builder.append(String.format("%02X", byteChar));
            }
        }
        return builder.toString();
    }

    public static String toHex(byte bt) {
        return "" + String.format("%02X", bt);
    }

}

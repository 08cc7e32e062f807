/*
 * Holds two color arrays; only colors is printed.
 */
package com.tallavik.chromakit.models;

/**
 * POJO class to store color mode
 */
public class ChromaColor {
    public int[] colors;
    public int[] backupColors;

    @Override
    public String toString() {
        return "ChromaColor{" +
                "colors=" + toHexString(colors) +
                '}';
    }

    /**
     * Masks off alpha and prints six hex digits plus a dash per color, e.g. 0xFFFF0000 gives
     * FF0000-.
     */
    private static String toHexString(int[] colors) {
        String hex = "";
        for (int c : colors)
            hex += String.format("%06X", (0xFFFFFF & c)) + "-";
        return hex;
    }
}

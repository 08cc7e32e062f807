/*
 * Holds a brightness value with bounds defaulting to 0 and 255; nothing here keeps value within
 * them.
 */
package com.tallavik.chromakit.models;

/**
 * POJO Class to store Brightness mode
 */
public class ChromaBrightness {
    public int value;
    public int max = 255;
    public int min = 0;

    @Override
    public String toString() {
        return "ChromaBrightness{" +
                "value=" + value +
                ", max=" + max +
                ", min=" + min +
                '}';
    }
}

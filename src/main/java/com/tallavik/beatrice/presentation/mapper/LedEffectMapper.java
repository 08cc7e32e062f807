/*
 * Maps integer effect codes to LED_EFFECT constants and converts colors between packed Android
 * ints, RGB arrays and "#RRGGBB" strings.
 */
package com.tallavik.beatrice.presentation.mapper;

import android.graphics.Color;

import com.tallavik.beatrice.domain.LED_EFFECT;

public class LedEffectMapper {

    /**
     * Compares the code against each constant's getValue in turn; a code that matches none returns
     * UNSUPPORTED.
     */
    public LED_EFFECT toLedEffect(int mode) {
        if(mode == LED_EFFECT.OFF.getValue()) {
            return LED_EFFECT.OFF;
        } else if(mode == LED_EFFECT.BREATHING_SINGLE_COLOR.getValue()) {
            return LED_EFFECT.BREATHING_SINGLE_COLOR;
        } else if(mode == LED_EFFECT.BREATHING_DUAL_COLOR.getValue()) {
            return LED_EFFECT.BREATHING_DUAL_COLOR;
        } else if(mode == LED_EFFECT.STATIC.getValue()) {
            return LED_EFFECT.STATIC;
        } else if(mode == LED_EFFECT.SPECTRUM.getValue()) {
            return LED_EFFECT.SPECTRUM;
        } else if(mode == LED_EFFECT.WAVE_LEFT_TO_RIGHT.getValue()) {
            return LED_EFFECT.WAVE_LEFT_TO_RIGHT;
        } else if(mode == LED_EFFECT.WAVE_RIGHT_TO_LEFT.getValue()) {
            return LED_EFFECT.WAVE_RIGHT_TO_LEFT;
        } else {
            return LED_EFFECT.UNSUPPORTED;
        }
    }

    public int[] toRgb(int parsedColor) {
        return new int[]{Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor)};
    }

    /**
     * Null or fewer than three entries give "#000000", and extra entries are ignored; e.g. {255,
     * 128, 0} gives "#FF8000".
     */
    public String toHexColor(int[] rgb) {
        if (rgb != null && rgb.length >= 3) {
            int r = rgb[0];
            int g = rgb[1];
            int b = rgb[2];
            return "#" + toHexByte(r) + toHexByte(g) + toHexByte(b);
        }
        return "#000000";
    }

    private static String toHexByte(int c) {
        // Masking keeps the low 8 bits, so 256 becomes "00" and -1 becomes "FF", always as two
        // upper-case digits.
        return String.format("%02X", c & 0xFF);
    }
}

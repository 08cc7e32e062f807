/*
 * Describes one lighting mode: its icons, label, name, which controls it offers and its colors.
 * Static factories build each kind by calling configure with a fixed set of flags, and
 * createBreathing also resizes the given ChromaColor's array in place. equals looks at name alone,
 * so a WAVE going IN equals a WAVE going LEFT_TO_RIGHT.
 */
package com.tallavik.chromakit.models;

import android.graphics.Color;

import com.tallavik.chromakit.R;

import java.util.Arrays;

/**
 * POJO Class to store Chroma data
 * Chroma Modes should be configured using predefined methods (using factory pattern)
 */
public class ChromaMode {
    public int selectedDrawableId;
    public int drawableId;
    public String name;
    public int textResId;
    public boolean hasBrightness;
    public boolean hasFavourite;
    public boolean hasHex;
    public boolean hasSetFavourite;
    public boolean hasDirection;
    public boolean hasDuration;
    public boolean unsupported;
    /**
     * Only createWave sets direction; other modes keep OUT.
     */
    public DIRECTION direction = DIRECTION.OUT;
    public DURATION duration = DURATION.SHORT;
    public ChromaColor chromaColor;
    public boolean hasSecondColorMuted = true;

    /**
     * Set only through configure; the factories give 0 for wave, spectrum and unsupported, 1 for
     * static, and 1 or 2 for breathing.
     */
    private int colorCount;

    public int getColorCount() {
        return colorCount;
    }

    public enum DIRECTION {
        IN, OUT, RIGHT_TO_LEFT, LEFT_TO_RIGHT
    }

    public enum DURATION {
        SHORT, MEDIUM, LONG
    }

    /**
     * createBreathing uses getValue both as colorCount and as the target length of the color
     * array.
     */
    public enum ColorCount {
        SINGLE(1), MULTIPLE(2);

        private int count;

        ColorCount(int count)
        {
            this.count = count;
        }

        public int getValue() {
            return count;
        }
    }

    public static ChromaMode createUnsupported(ChromaColor color) {
        ChromaMode mode = new ChromaMode();
        // Off icon for both states, no controls and no colors to pick; only the name and the
        // unsupported flag set it apart.
        mode.configure(R.drawable.ck_ic_off, R.drawable.ck_ic_off, "UNSUPPORTED", R.string.ck_off, false, 0, false, false, false, false, false, color);
        mode.unsupported = true;
        return mode;
    }

    /**
     * Turns on brightness, hex and set-favourite. The ChromaColor passed in is changed, not
     * copied, so the caller sees the resized array.
     */
    public static ChromaMode createBreathing(ColorCount colors, ChromaColor color) {
        ChromaMode mode = new ChromaMode();
        mode.configure(R.drawable.ck_ic_breathing, R.drawable.ck_ic_breathing_selected, "BREATHING", R.string.ck_breathing, false, colors.getValue(), true, true, true, false, false, color);

        // SINGLE leaves the array as given, even when it holds two or more colors.
        if (colors == ColorCount.SINGLE) {
            mode.hasSecondColorMuted = true;
        } else {
            // For MULTIPLE the array is grown to 2 entries and the gap is filled with white. {red}
            // becomes {red, WHITE} and the second color is muted, because it is only padding.
            // {red, blue} keeps both colors and is not muted. More than 2 entries are cut to the
            // first 2, with nothing to fill.
            int originalLength = color.colors.length;
            // An empty array gives muted false and becomes two white entries.
            mode.hasSecondColorMuted = originalLength == 1;
            // copyOf pads with zeros, which the fill below overwrites with white.
            color.colors = Arrays.copyOf(color.colors, colors.getValue());
            Arrays.fill(color.colors, Math.min(originalLength, colors.getValue()), colors.getValue(), Color.WHITE);
        }
        return mode;
    }

    public static ChromaMode createWave(DIRECTION direction, ChromaColor color)
    {
        ChromaMode mode = new ChromaMode();
        // Only brightness and direction are on; no color count.
        mode.configure(R.drawable.ck_ic_wave, R.drawable.ck_ic_wave_selected, "WAVE", R.string.ck_wave, false, 0, true, false, false,true, false, color);
        mode.direction = direction;
        return mode;
    }

    public static ChromaMode createStatic(ChromaColor color) {
        ChromaMode mode = new ChromaMode();
        // One color with brightness and hex input.
        mode.configure(R.drawable.ck_ic_static, R.drawable.ck_ic_static_selected, "STATIC", R.string.ck_static, false, 1, true, true, false, false, false, color);
        return mode;
    }

    public static ChromaMode createSpectrum(ChromaColor color) {
        ChromaMode mode = new ChromaMode();
        // Brightness only.
        mode.configure(R.drawable.ck_ic_spectrum, R.drawable.ck_ic_spectrum_selected, "SPECTRUM", R.string.ck_spectrum, false, 0, true, false, false, false, false, color);
        return mode;
    }

    /**
     * Parameters run drawable then selected drawable, and hasFavourite precedes colorCount, so
     * positional calls must follow this order. direction, duration, unsupported and
     * hasSecondColorMuted are left as they were.
     */
    public void configure(int drawableID, int selectedDrawableID, String name, int textResId, boolean hasFavourite, int colorCount, boolean hasBrightness, boolean hasHex, boolean hasSetFavourite, boolean hasDirection, boolean hasDuration, ChromaColor chromaColor) {
        this.drawableId = drawableID;
        this.selectedDrawableId = selectedDrawableID;
        this.name = name;
        this.textResId = textResId;
        this.hasBrightness = hasBrightness;
        this.hasFavourite = hasFavourite;
        this.colorCount = colorCount;
        this.hasHex = hasHex;
        this.hasSetFavourite = hasSetFavourite;
        this.hasDirection = hasDirection;
        this.hasDuration = hasDuration;
        this.chromaColor = chromaColor;
    }

    @Override
    public String toString() {
        return "ChromaMode{" +
                "selectedDrawableID=" + selectedDrawableId +
                ", drawableID=" + drawableId +
                ", name='" + name + '\'' +
                ", mText=" + textResId +
                ", hasFavourite=" + hasFavourite +
                ", hasBrightness=" + hasBrightness +
                ", hasHex=" + hasHex +
                ", hasSetFavourite=" + hasSetFavourite +
                ", hasDirection=" + hasDirection +
                ", hasDuration=" + hasDuration +
                ", colorCount=" + colorCount +
                ", direction=" + direction +
                ", duration=" + duration +
                ", chromaColor=" + chromaColor +
                ", hasSecondColorMuted=" + hasSecondColorMuted +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChromaMode)) {
            return false;
        }
        ChromaMode comp = (ChromaMode) o;
        // A null name on the other mode throws NullPointerException; every factory sets one.
        return comp.name.equals(name);
    }
}

/*
 * Converts between the app's LED effect codes with hex color strings and the chromakit ChromaState
 * model. buildChromaMode sets brightness on a 0–255 scale, parses up to two colors and picks a
 * ChromaMode factory by effect code. extractEffect goes the other way, writing the effect code,
 * colors and brightness into fixed slots of a caller-supplied int array.
 */
package com.tallavik.beatrice.presentation.mapper;

import android.graphics.Color;

import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.models.ChromaState;

public class ChromaModeMapper {

    /**
     * Any mode code not matched below becomes an unsupported mode that still carries both colors
     * and the brightness.
     */
    public static ChromaState buildChromaMode(int mode, String hexColor1, String hexColor2, int value) {
        ChromaState chromaState = new ChromaState();
        ChromaBrightness brightness = new ChromaBrightness();
        brightness.value = value;
        // The brightness value is stored as given, without clamping to this maximum.
        brightness.max = 255;
        chromaState.brightness = brightness;

        ChromaColor color = new ChromaColor();
        color.colors = new int[]{parseColor(hexColor1), parseColor(hexColor2)};
        // Both colors are parsed by default; only the single-color breathing branch narrows them
        // to one.
        color.backupColors = new int[]{parseColor(hexColor1), parseColor(hexColor2)};

        ChromaMode chromaMode;
        if (mode == LED_EFFECT.BREATHING_SINGLE_COLOR.getValue()) {
            color.colors = new int[]{parseColor(hexColor1)};
            color.backupColors = new int[]{parseColor(hexColor1)};
            chromaMode = ChromaMode.createBreathing(ChromaMode.ColorCount.MULTIPLE, color);

        } else if (mode == LED_EFFECT.BREATHING_DUAL_COLOR.getValue()) {
            chromaMode = ChromaMode.createBreathing(ChromaMode.ColorCount.MULTIPLE, color);
            // Leaving the second color unmuted is what makes extractEffect read this back as
            // dual-color breathing.
            chromaMode.hasSecondColorMuted = false;

        } else if (mode == LED_EFFECT.STATIC.getValue()) {
            chromaMode = ChromaMode.createStatic(color);

        } else if (mode == LED_EFFECT.SPECTRUM.getValue()) {
            chromaMode = ChromaMode.createSpectrum(color);
        } else if(mode == LED_EFFECT.WAVE_LEFT_TO_RIGHT.getValue()) {
            chromaMode = ChromaMode.createWave(ChromaMode.DIRECTION.LEFT_TO_RIGHT, color);
        } else if(mode == LED_EFFECT.WAVE_RIGHT_TO_LEFT.getValue()) {
            chromaMode = ChromaMode.createWave(ChromaMode.DIRECTION.RIGHT_TO_LEFT, color);
        } else {
            chromaMode = ChromaMode.createUnsupported(color);
        }
        chromaState.mode = chromaMode;
        return chromaState;
    }

    /**
     * Takes six hex digits with or without a leading '#', e.g. "#FF8000" gives red 255, green 128,
     * blue 0. Characters past the sixth digit are ignored, and shorter or non-hex input throws.
     */
    private static int parseColor(String hex) {
        if (hex.startsWith("#")) {
            return Color.rgb(Integer.valueOf(hex.substring(1, 3), 16),
                    Integer.valueOf(hex.substring(3, 5), 16),
                    Integer.valueOf(hex.substring(5, 7), 16));
        }
        return Color.rgb(Integer.valueOf(hex.substring(0, 2), 16),
                Integer.valueOf(hex.substring(2, 4), 16),
                Integer.valueOf(hex.substring(4, 6), 16));
    }

    /**
     * outputParameters needs at least four slots: [0] effect code, [1] and [2] colors, [3]
     * brightness. Slots that an effect does not use keep their old values.
     */
    public static void extractEffect(ChromaState chromaState, int[] outputParameters) {
        switch (chromaState.mode.name) {
            case "STATIC":
                outputParameters[0] = LED_EFFECT.STATIC.getValue();
                outputParameters[1] = chromaState.mode.chromaColor.colors[0];
                break;
            case "SPECTRUM":
                outputParameters[0] = LED_EFFECT.SPECTRUM.getValue();
                break;
            case "BREATHING":
                // A muted second color means single-color breathing, so only the first color is
                // written.
                if(chromaState.mode.hasSecondColorMuted) {
                    outputParameters[0] = LED_EFFECT.BREATHING_SINGLE_COLOR.getValue();
                    outputParameters[1] = chromaState.mode.chromaColor.colors[0];
                } else {
                    outputParameters[0] = LED_EFFECT.BREATHING_DUAL_COLOR.getValue();
                    outputParameters[1] = chromaState.mode.chromaColor.colors[0];
                    outputParameters[2] = chromaState.mode.chromaColor.colors[1];
                }
                break;
            case "OFF":
                // Off uses Spectrum effect
                outputParameters[0] = LED_EFFECT.SPECTRUM.getValue();
                break;
            case "WAVE":

                // A direction matching neither case leaves slot [0] unchanged.
                switch (chromaState.mode.direction) {
                    case LEFT_TO_RIGHT:
                        outputParameters[0] = LED_EFFECT.WAVE_LEFT_TO_RIGHT.getValue();
                        outputParameters[3] = chromaState.brightness.value;
                        break;
                    case RIGHT_TO_LEFT:
                        outputParameters[0] = LED_EFFECT.WAVE_RIGHT_TO_LEFT.getValue();
                        outputParameters[3] = chromaState.brightness.value;
                        break;
                }
                break;
        }
        // Written for every mode name, including names that no case matches.
        outputParameters[3] = chromaState.brightness.value;
    }
}

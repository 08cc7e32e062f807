/*
 * Converts raw levels to percentages and back, e.g. raw 9 gives 100 and raw -9 gives 0.
 */
package com.tallavik.beatrice.presentation.mapper;

public class PercentConverter {
    // Scales by 50/9 and offsets by 50
    public static int toPercent(int raw) {
        return Math.round(raw * 5.555556f) + 50;
    }

    public static int toRaw(int percent) {
        return Math.round((percent - 50f) / 5.555556f);
    }

    public static int[] normalizeArray(int[] values) {
        for (int i = 0; i < values.length; i++) {
            // Snaps each value in place to a reachable percent, e.g. 53 becomes 56.
            values[i] = toPercent(toRaw(values[i]));
        }
        return values;
    }

    public static int[] unchanged(int[] values) {
        return values;
    }
}

package com.tallavik.chromakit.views;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tallavik.chromakit.models.ChromaMode;

import java.util.Arrays;

class ChromaUtils {
    /**
     * Uses the system density and truncates. For example, 10 dp at density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density));
    }

    // Cuts or pads the color arrays to the number of colors the mode uses.
    public static ChromaMode normalizeColors(ChromaMode mode) {
        // Missing backups are filled from the colors, whether or not the counts differ.
        if (mode != null && mode.chromaColor.colors != null && mode.chromaColor.backupColors == null)
            mode.chromaColor.backupColors = mode.chromaColor.colors.clone();
        // A null mode, empty colors or a mode with zero colors is otherwise returned unchanged.
        // mode.chromaColor must be non-null.
        if (mode== null || mode.chromaColor.colors == null || mode.chromaColor.colors.length == 0 || mode.getColorCount() == 0)
            return mode;

        if (mode.getColorCount() != mode.chromaColor.colors.length) {
            // Arrays.copyOf cuts or pads with 0. For example, [r,g,b] becomes [r,g] for 2 colors
            // and [r,g,b,0] for 4.
            mode.chromaColor.colors = Arrays.copyOf(mode.chromaColor.colors, mode.getColorCount());

            if (mode.chromaColor.backupColors == null) {
                // Missing backups are filled from the already resized colors.
                mode.chromaColor.backupColors = Arrays.copyOf(mode.chromaColor.colors, mode.getColorCount());
            } else {
                mode.chromaColor.backupColors = Arrays.copyOf(mode.chromaColor.backupColors, mode.getColorCount());
            }
        } else {
            if (mode.name  == "BREATHING") {
                if (mode.chromaColor.colors.length != mode.getColorCount()) {
                    mode.chromaColor.colors = Arrays.copyOf(mode.chromaColor.colors, 2);

                    if (mode.chromaColor.backupColors == null) {
                        mode.chromaColor.backupColors = Arrays.copyOf(mode.chromaColor.colors, 2);
                    } else {
                        mode.chromaColor.backupColors = Arrays.copyOf(mode.chromaColor.backupColors, 2);
                    }
                }
            }
        }

        return mode;
    }
}

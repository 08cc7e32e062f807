/*
 * Shows a full-screen translucent dialog that pairs a color canvas with a mode and brightness
 * panel, keeps the chosen mode and brightness as its own state, and reports each change to a
 * result listener as a ChromaState. The canvas and the panel talk only through the listeners wired
 * in onCreate. Panel events recolor the canvas and update the mode, while a released touch on the
 * canvas copies the panel's selected colors back. setState pushes a mode and brightness into the
 * panel and needs onCreate to have run first, since it uses both views.
 */
package com.tallavik.chromakit.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.tallavik.chromakit.R;
import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.models.ChromaState;

import java.util.ArrayList;
import java.util.List;

public class ChromaDialog extends Dialog {
    String TAG = "ChromaDialog";
    /**
     * Both views are null until onCreate inflates the layout.
     */
    ChromaView chromaView;
    ColorCanvas canvas;

    /**
     * Current mode and brightness; initDefaults fills them in onCreate, and every listener event
     * edits them in place before reporting.
     */
    ChromaMode mode;
    ChromaBrightness settings;
    /**
     * May be null, in which case results are built but not delivered.
     */
    ResultListener listener;

    public ChromaDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setAvailableModes(ChromaMode[] availableModes) {
        // Calls made before onCreate find chromaView null and are dropped.
        if (chromaView != null)
            chromaView.setAvailableModes(availableModes);
    }

    @Override
    public void onBackPressed() {
        // Back closes the number keyboard first, then an open menu, and only then dismisses the
        // dialog.
        if(chromaView.isKeyboardVisible()) {
            chromaView.clickKeyboard();
        } else if(chromaView.menuOpen)
            chromaView.closeMenu();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults come first so mode and settings are set before any view event can reach
        // dispatchResult.
        initDefaults();
        this.setContentView(R.layout.chroma);

        canvas = (ColorCanvas) findViewById(R.id.colorCanvas);
        chromaView = (ChromaView) findViewById(R.id.chromaView);


        canvas.setListener(new ColorCanvas.ColorListener() {
            @Override
            public void onColorChanged(int color, boolean pressed, boolean muted) {
                chromaView.applyColor(color);
                // While the finger is down only the panel previews the color; on release the
                // panel's selected colors and muted flag are copied into the dialog's mode and
                // reported once.
                if (!pressed) {
                    mode.chromaColor = chromaView.selectedMode.chromaColor;
                    mode.hasSecondColorMuted = chromaView.selectedMode.hasSecondColorMuted;
                    dispatchResult();
                }
            }
        });

        chromaView.setListener(new ChromaView.ChromaListener() {
            @Override
            public void onColorChanged(int color) {
                canvas.setBaseColor(color);
                canvas.setMuted(false);
                canvas.redraw();
            }

            @Override
            public void onModeChanged(ChromaMode mode, int previewColor) {
                // These three modes take no user color, so the canvas stops accepting picks.
                if (mode.name.equals("WAVE") || mode.name.equals("SPECTRUM") || mode.name.equals("OFF")) {
                    canvas.setSelectable(false);
                } else {
                    canvas.setSelectable(true);
                }

                canvas.setBaseColor(previewColor);
                canvas.setMuted(false);
                canvas.redraw();

                // The panel's mode object replaces the dialog's own, so later duration, direction
                // and color edits act on that object.
                ChromaDialog.this.mode = mode;
                dispatchResult();
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                settings.value = brightness;
                dispatchResult();
            }

            @Override
            public void onDurationChanged(ChromaMode.DURATION duration) {
                ChromaDialog.this.mode.duration = duration;
                dispatchResult();
            }

            @Override
            public void onDirectionChanged(ChromaMode.DIRECTION direction) {
                ChromaDialog.this.mode.direction = direction;
                dispatchResult();
            }

            @Override
            public void onChromaChanged(ChromaColor chromaColor, boolean hasSecondColorMuted) {
                ChromaDialog.this.mode.chromaColor = chromaColor;
                ChromaDialog.this.mode.hasSecondColorMuted = hasSecondColorMuted;
                dispatchResult();
            }

            @Override
            public void onColorSelected(int color) {
                canvas.setBaseColor(color);
                // A picked color mutes the second color both on the canvas and in the reported
                // mode.
                canvas.setMuted(true);
                canvas.redraw();
                ChromaDialog.this.mode.hasSecondColorMuted = true;
                dispatchResult();
            }

            @Override
            public void onClose() {
                ChromaDialog.this.dismiss();
            }
        });

    }

    // Gives the mode a fresh ChromaColor holding copies of its arrays, then reports the state.
    private void dispatchResult() {
        ChromaState state = new ChromaState();
        // The brightness object is passed as is, so the listener holds the same instance the
        // dialog keeps editing.
        state.brightness = this.settings;
        List<Integer> colors = new ArrayList<>();
        List<Integer> backup = new ArrayList<>();
        for (int c : this.mode.chromaColor.colors) {
            colors.add(c);
        }

        for (int b : this.mode.chromaColor.backupColors) {
            backup.add(b);
        }

        // state.mode is the dialog's mode itself, so the ChromaColor built below also replaces the
        // mode's own; the arrays were read into lists first because the old ChromaColor is dropped
        // here.
        state.mode = this.mode;
        state.mode.chromaColor = null;
        state.mode.chromaColor = new ChromaColor();
        state.mode.chromaColor.colors = null;
        state.mode.chromaColor.backupColors = null;
        state.mode.chromaColor.colors = toIntArray(colors);
        state.mode.chromaColor.backupColors = toIntArray(backup);


        if (this.listener != null)
            listener.onResult(state);
    }

    /**
     * Unboxes in list order; an empty list gives a zero-length array.
     */
    int[] toIntArray(List<Integer> value) {
        int[] ints = new int[value.size()];
        for (int i = 0; i < value.size(); i++) {
            ints[i] = value.get(i);
        }
        return ints;
    }


    public void setState(ChromaMode mode, ChromaBrightness settings) {
        // A null argument keeps the current value, so setState(null, b) changes only the
        // brightness.
        if (mode != null)
            this.mode = mode;

        if (settings != null)
            this.settings = settings;


        // normalizeColors trims or pads the color and backup arrays to the mode's color count, so
        // three colors for a two-color mode become two.
        this.mode = ChromaUtils.normalizeColors(this.mode);

        // Compared with the argument, not this.mode, so a null argument never returns early. An
        // equal mode takes only the brightness and skips the refresh below.
        if (chromaView.getSelectedMode() != null)
            if (chromaView.getSelectedMode().equals(mode)) {
                chromaView.setBrightness(this.settings);
                return;
            }

        // Unlike onModeChanged, UNSUPPORTED also locks the canvas here.
        if (this.mode.name.equals("WAVE") ||
                this.mode.name.equals("SPECTRUM") ||
                this.mode.name.equals("OFF") ||
                this.mode.name.equals("UNSUPPORTED")) {
            canvas.setSelectable(false);
        } else
            canvas.setSelectable(true);

        chromaView.setSelectedMode(this.mode);
        chromaView.setChromaColor(this.mode.chromaColor);
        chromaView.setBrightness(this.settings);
        chromaView.refreshAll(true);
    }

    private void initDefaults() {
        this.settings = new ChromaBrightness();
        this.mode = new ChromaMode();

        // Brightness starts at full, 255 of 255.
        settings.value = 255;
        settings.max = 255;
        ChromaColor chromaColor = new ChromaColor();
        chromaColor.colors = new int[]{ContextCompat.getColor(getContext(), R.color.ck_colorBg)};
        chromaColor.backupColors = new int[]{ContextCompat.getColor(getContext(), R.color.ck_colorBg)};
        // The default is a right-to-left wave whose single color and single backup are both the
        // ck_colorBg resource color.
        this.mode = ChromaMode.createWave(ChromaMode.DIRECTION.RIGHT_TO_LEFT, chromaColor);
    }

    public interface ResultListener {
        void onResult(ChromaState result);
    }
}

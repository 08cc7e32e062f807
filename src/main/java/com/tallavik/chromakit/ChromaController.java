/*
 * Owns a ChromaDialog created in the constructor, along with the mode list and a result listener.
 * setChroma fills the dialog with the modes, the given mode and brightness, and wires the dialog's
 * result to the listener; show, dismiss and isShowing pass straight to the dialog.
 */
package com.tallavik.chromakit;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaListener;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.views.ChromaDialog;
import com.tallavik.chromakit.views.ChromaTheme;

public class ChromaController
{
    ChromaMode[] modes;
    ChromaDialog dialog;
    ChromaListener listener;

    public ChromaController(Context context, ChromaMode[] availableModes, ChromaListener listener)
    {

        this.listener = listener;
        this.modes = availableModes;

        dialog = new ChromaDialog(context);

        ChromaTheme.apply(context);
    }

    /**
     * Unlike setChroma, this pushes the list to the dialog at once.
     */
    public void setModes(ChromaMode[] modes) {
        this.modes = modes;
        if (dialog != null)
            dialog.setAvailableModes(modes);
    }

    public void setChroma(ChromaMode mode, ChromaBrightness brightness)
    {
        Log.e("ChromaKit", "setChroma: color = " + mode.chromaColor.toString() + ", ChromaMode = " + mode.toString()  + ", Brightness = " + brightness.toString());

        // new Handler() uses the calling thread's Looper, so setChroma needs a thread that has
        // one; the dialog is filled 100 ms later, not during this call.
        new Handler().postDelayed(() -> {
            dialog.setAvailableModes(modes);
            dialog.setState(mode, brightness);
            dialog.setResultListener((c) -> listener.onChromaChanged(c));
        }, 100);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }
}

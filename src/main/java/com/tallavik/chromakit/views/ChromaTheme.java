package com.tallavik.chromakit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * Shared helper of the lighting views. The app sets it up once with init; ChromaController applies
 * it for its own context in case the app did not. ChromaView blurs its backdrop through it.
 */
public class ChromaTheme {
    private static ChromaTheme instance;

    private final Context context;

    private ChromaTheme(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ChromaTheme(context);
    }

    public static void apply(Context context) {
        if (instance == null)
            init(context);
    }

    public static ChromaTheme getInstance() {
        return instance;
    }

    /**
     * Draws view into a bitmap scaled by scale and blurs it with radius (1 to 25), the same way
     * ExpandableLayout blurs its background.
     */
    public Bitmap blur(View view, int radius, float scale) {
        Bitmap bitmap = Bitmap.createBitmap(Math.round(view.getWidth() * scale),
                Math.round(view.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);

        RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }
}

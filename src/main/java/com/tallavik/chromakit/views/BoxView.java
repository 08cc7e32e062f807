/*
 * Image view that paints a rounded swatch in the foreground color with a border in the stored
 * background color, or with a mute icon in place of the border when muted. Every constructor
 * prepares the mute bitmap, from a vector drawable on Lollipop and later or from a bitmap resource
 * before that. Setters for color and mute request a redraw, except setBackgroundColor, which takes
 * effect at the next one.
 */
package com.tallavik.chromakit.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.tallavik.chromakit.R;

public class BoxView extends AppCompatImageView {

    Paint paint;
    Paint mutedPaint;
    RectF rect;
    /**
     * In dp; converted at each draw.
     */
    private int cornerRadius = 4;
    private int backgroundColor = Color.WHITE;
    /**
     * Has no alpha byte, so until setForegroundColor is called the fill is fully transparent.
     */
    private int foregroundColor = 0xFF0000;
    int padding = dpToPx(1);
    boolean muted = false;
    private Bitmap mutedBitmap;
    String tag = "BOXVIEW";

    public BoxView(Context context) {
        super(context);
        initPaints();
    }

    public BoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        this.paint = new Paint(Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        mutedPaint = new Paint(Paint.DITHER_FLAG);
        mutedPaint.setColor(Color.RED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast expects a vector resource; another drawable type throws ClassCastException.
            VectorDrawable vDrawable = (VectorDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ck_ic_mute);
            mutedBitmap = toBitmap(vDrawable);
        } else {
            mutedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ck_ic_mute_img);
        }
    }

    private static Bitmap toBitmap(VectorDrawable vectorDrawable) {
        // Rendered at the drawable's intrinsic size; onDraw scales it to the view.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        invalidate();
    }

    /**
     * Only stores the border color: the view's own background is not set and no redraw is
     * requested.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


    public void setMuted(boolean muted) {
        this.muted = muted;
        invalidate();
    }

    public boolean getMuted() {
        return muted;
    }

    /**
     * Uses system density and truncates, e.g. 1 dp at density 1.5 gives 1 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by padding on each side: a 48 px square view with 3 px padding gives the rect
        // 3..45.
        this.rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);

        this.paint.setStyle(Paint.Style.FILL);
        // Muting draws the fill with alpha 0 and keeps the stored foregroundColor, so the fill
        // shows again after unmuting.
        this.paint.setColor(muted ? ColorUtils.setAlphaComponent(foregroundColor, 0) : foregroundColor);
        canvas.drawRoundRect(rect, dpToPx(cornerRadius), dpToPx(cornerRadius), paint);

        this.paint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the rect edge, so half its width lies outside the fill.
        this.paint.setStrokeWidth(dpToPx(2));
        this.paint.setColor(backgroundColor);
        if (muted) {
            Log.e(tag, "drawMutedCircle: ");
            // The mute bitmap ignores padding and covers the whole view.
            rect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mutedBitmap, null, rect, mutedPaint);
        } else {
            canvas.drawRoundRect(rect, dpToPx(cornerRadius), dpToPx(cornerRadius), paint);
        }
    }
}

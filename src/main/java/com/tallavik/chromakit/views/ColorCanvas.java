/*
 * Touch-driven color wheel: hues sweep around a disc that fades to white at the center, and a
 * handle's angle picks the hue while its distance from the center picks saturation at full value.
 * Center and radii are set in the first onDraw, so a base color given earlier waits in
 * pendingBaseColor. Touch moves place the handle, updateColor derives color, and ColorListener
 * gets it with pressed and muted flags. When muted, a mute bitmap replaces the handle.
 */
package com.tallavik.chromakit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tallavik.chromakit.R;

public class ColorCanvas extends View {
    Paint gradientPaint = new Paint(Paint.DITHER_FLAG);
    Paint dimPaint = new Paint(Paint.DITHER_FLAG);
    Paint radialPaint = new Paint(Paint.DITHER_FLAG);
    Paint handlePaint = new Paint(Paint.DITHER_FLAG);
    Paint mutedPaint = new Paint(Paint.DITHER_FLAG);
    PointF handlePosition = new PointF(0, 0);
    /**
     * Holds the handle's screen angle in degrees, 0 pointing right and growing clockwise because y
     * grows downward, not the HSV hue; normalizeHue converts between them.
     */
    float hue;

    boolean pressed = false;
    float ringRadius;
    int centerX, centerY;
    int outerRadius;
    /**
     * Both handle radii are replaced in loadResources: outer by the ck_color_ring dimension, inner
     * by that minus 2 dp.
     */
    int handleOuterRadius = 36;
    int handleInnerRadius = handleOuterRadius - ChromaUtils.dpToPx(4);
    /**
     * Holds the last computed color; updateColor makes it fully opaque.
     */
    int color = 0xffffff;
    /**
     * A base color set before the first onDraw, placed by it.
     */
    Integer pendingBaseColor;
    final float hueOffset = -120;
    ColorListener listener;
    boolean dimmed = false, muted = false, selectable = true;
    Bitmap mutedBitmap;
    Rect mutedBounds;
    private Context context;

    /**
     * Seven stops spread evenly around the sweep; the first and last colors are equal, so there is
     * no jump at angle 0.
     */
    float[] positions = new float[]{0.0f, 0.16666f, 0.33333f, 0.5f, 0.66666f, 0.8333f, 0.9999f};
    int[] colors = new int[]{0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF};
    SweepGradient gradient, dimGradient;

    public ColorCanvas(Context context) {
        super(context);
        this.context = context;
        loadResources();
    }

    public ColorCanvas(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadResources();
    }

    public ColorCanvas(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadResources();

    }

    public void redraw() {
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }


    public void setBaseColor(int baseColor) {
        // Before the first onDraw the center and ringRadius are still 0, so onDraw places the
        // color once they are known.
        if (outerRadius == 0) {
            pendingBaseColor = baseColor;
            return;
        }
        float[] hsv = new float[]{0, 0, 0};
        Color.colorToHSV(baseColor, hsv);
        // normalizeHue turns the HSV hue into the angle where the sweep shows it.
        hue = normalizeHue(hsv[0]);
        // The distance from the center is saturation times ringRadius, so saturation 0.5 puts the
        // handle halfway out.
        float radius = ringRadius * hsv[1]; // Saturation
        handlePosition = pointAtRadius(hue, radius);
        // Does not notify the listener or request a redraw.
        updateColor();
    }

    /**
     * Requests no redraw; a touch-down inside the ring clears the flag again.
     */
    public void setMuted(boolean muted) {
        Log.e("ColorCanvas", "setMuted: " + muted);
        this.muted = muted;
    }

    interface ColorListener {
        void onColorChanged(int color, boolean isPressed, boolean isMuted);
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    private void loadResources() {
        handleOuterRadius = getResources().getDimensionPixelSize(R.dimen.ck_color_ring);
        handleInnerRadius = getResources().getDimensionPixelSize(R.dimen.ck_color_ring) - ChromaUtils.dpToPx(2);
        mutedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ck_ic_mute_rounded);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Center and radii come from the first draw's size and are kept, since the zero checks do
        // not pass again once set.
        if (centerX == 0) centerX = getWidth() / 2;
        if (centerY == 0) centerY = getHeight() / 2;
        if (outerRadius == 0) {
            // If 75 dp is 225 px, a 1080 px wide view gives (1080 - 225) / 2 = 427 px, and with a
            // 36 px handle ringRadius is 391.
            outerRadius = (getMeasuredWidth() - ChromaUtils.dpToPx(75)) / 2;
            ringRadius = outerRadius - handleOuterRadius;
            // pendingBaseColor is not cleared, but outerRadius is now nonzero, so this runs once
            // and places the handle before drawHandle below.
            if (pendingBaseColor != null) setBaseColor(pendingBaseColor);
        }
        if (dimmed) {
            drawDim(canvas);
        }
        drawRing(canvas);

        // Muted shows the icon at the handle position whether or not the view is selectable.
        if (!muted) {
            if (selectable)
                drawHandle(canvas);
        } else {
            drawMutedIcon(canvas);
        }
    }

    /**
     * Saturation is distance over ringRadius: a handle 195.5 px out on a 391 px ring gives 0.5.
     */
    private void updateColor() {
        float dx = handlePosition.x - centerX;
        float dy = handlePosition.y - centerY;

        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float saturation = length / ringRadius;
        saturation = length > outerRadius ? 0 : saturation; // Outside the outer circle, saturation drops to zero.

        // normalizeHue turns the angle back into the HSV hue; value is fixed at 1.
        color = Color.HSVToColor(new float[]{normalizeHue(hue), saturation, 1.0f});
    }

    private void drawHandle(Canvas canvas) {
        handlePaint.setColor(Color.BLACK);
        // A black outer disc behind the color disc leaves a black edge as wide as the gap between
        // the two radii.
        canvas.drawCircle(handlePosition.x, handlePosition.y, handleOuterRadius, handlePaint);
        handlePaint.setColor(color);
        canvas.drawCircle(handlePosition.x, handlePosition.y, handleInnerRadius, handlePaint);
    }

    private void drawMutedIcon(Canvas canvas) {
        // A square of side twice handleOuterRadius, centered on the handle.
        mutedBounds = new Rect((int) handlePosition.x - handleOuterRadius, (int) handlePosition.y - handleOuterRadius, (int) handlePosition.x + handleOuterRadius, (int) handlePosition.y + handleOuterRadius);
        mutedPaint.setColor(Color.RED);
        Log.e("ColorCanvas", "drawMutedCircle: ");
        canvas.drawBitmap(mutedBitmap, null, mutedBounds, mutedPaint);
    }

    private void notifyListener() {
        if (listener != null) listener.onColorChanged(color, pressed, muted);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                // pressed is set before this check, so a declined down leaves it true.
                if (!isInsideRing(event.getX(), event.getY())) return false;
                // An accepted down unmutes but tells the listener nothing until a move or up.
                muted = false;
                break;
            }
            // The listener gets isPressed false only on release; during moves pressed is true.
            case MotionEvent.ACTION_UP: {
                pressed = false;
                notifyListener();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isOutsideView(event)) return false;
                updateHueFromTouch(event);
                // Inside the ring the handle follows the finger; outside, it is pinned to the ring
                // at the touch angle, so a touch far below the center lands at (centerX, centerY +
                // ringRadius).
                if (isInsideRing(event.getX(), event.getY())) {
                    handlePosition = new PointF(event.getX(), event.getY());
                } else {
                    handlePosition = pointOnRing(hue);
                }
                updateColor();
                notifyListener();
                break;
            }
        }
        redraw();
        return true;
    }

    private boolean isOutsideView(MotionEvent event) {
        return event.getX() < 0 ||
                event.getY() < 0 ||
                event.getX() > this.getWidth() ||
                event.getY() > this.getHeight();
    }

    private void updateHueFromTouch(MotionEvent event) {
        setHueFromVector(event.getX() - centerX, event.getY() - centerY);
    }

    private void setHueFromVector(float x, float y) {
        // atan2 gives -180..180 degrees and negatives gain 360, so a vector straight up, (0, -1),
        // gives -90 and then 270.
        hue = (float) ((Math.atan2(y, x) / Math.PI) * 180);
        hue = hue < 0 ? hue + 360 : hue;
        hue = hue > 360 ? 360 - hue : hue;
    }

    private void drawDim(Canvas canvas) {
        // The shader is built once with the center at that moment, then reused.
        if (dimGradient == null) {
            dimGradient = new SweepGradient(centerX, centerY, colors, positions);
            dimPaint.setShader(dimGradient);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.ck_t_black), PorterDuff.Mode.SRC_ATOP);
            dimPaint.setColorFilter(filter);
        }
        canvas.drawCircle(centerX, centerY, getHeight(), dimPaint);
    }

    private PointF pointOnRing(float hue) {
        return new PointF((float) (centerX + ringRadius * Math.cos(Math.toRadians(hue))), (float) (centerY + ringRadius * Math.sin(Math.toRadians(hue))));
    }

    private PointF pointAtRadius(float angle, float radius) {
        return new PointF((float) (centerX + radius * Math.cos(Math.toRadians(angle))), (float) (centerY + radius * Math.sin(Math.toRadians(angle))));
    }


    private void drawRing(Canvas canvas) {
        if (gradient == null) {
            gradient = new SweepGradient(centerX, centerY, colors, positions);
            gradientPaint.setShader(gradient);
        }

        canvas.drawCircle(centerX, centerY, outerRadius, gradientPaint);
        // The white fade reaches transparency at ringRadius, so the center is white and hues are
        // full at the handle's outer travel, matching saturation = distance / ringRadius.
        RadialGradient fade = new RadialGradient(centerX, centerY, outerRadius - handleOuterRadius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        radialPaint.setShader(fade);
        canvas.drawCircle(centerX, centerY, getHeight(), radialPaint);

    }

    private boolean isInsideRing(float x, float y) {
        return isWithinRadius(x, y, centerX, centerY, ringRadius);
    }

    private boolean isWithinRadius(float x, float y, float x2, float y2, float radius) {
        float dx = x - x2;
        float dy = y - y2;

        return Math.sqrt(dx * dx + dy * dy) < radius;
    }

    /**
     * Maps x to (-x - 120) wrapped into [0, 360); applying it twice gives back x, so it converts
     * either way between angle and HSV hue: 0 gives 240, 90 gives 150.
     */
    private float normalizeHue(float hue) {
        float result = (-hue + hueOffset) % 360.0f;
        return (result + 360.0f) % 360.0f;
    }
}

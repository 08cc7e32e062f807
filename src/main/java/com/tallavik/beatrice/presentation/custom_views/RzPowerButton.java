/*
 * A round hold-to-toggle power button drawn around an icon. Pressing starts pressRunnable, which
 * raises progress by 2 every 10 ms and redraws a fill rising from the bottom of the circle. At 100
 * it flips powerOn, notifies the single listener, rebuilds the paints and icon tint through setup
 * in the new colors, and resets progress. Releasing early starts releaseRunnable, which drains
 * progress at the same rate, while animStep shrinks during a press and grows back on release to
 * change the drawn radius.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.tallavik.beatrice.R;

public class RzPowerButton extends AppCompatImageButton {
    int centerX;
    int centerY;
    Path arcPath;
    private Paint strokePaint;
    private Paint fillPaint;
    private RectF arcBounds = new RectF();
    private Handler handler = new Handler();
    PowerToggleListener listener = null;
    /**
     * Ranges from 0 to 100 and chooses the drawing in drawState: idle at 0 or below, a partial
     * fill in between, and the full on-circle at 100 or above.
     */
    float progress = 0;
    private boolean powerOn = false;
    boolean pressed = false;
    private final int minProgress = 0;
    private final int minAngle = 0;
    private final int startOffset = 0;
    private final int maxProgress = 100;
    /**
     * The default is 45dp. The powerRadius attribute overrides it when attributes are supplied.
     */
    private float radius = dpToPx(45);
    private float holdTicks = 0;
    private Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 2, so an unbroken hold reaches 100 after 50 ticks, about half a
            // second plus scheduling delay; once at 100, or if pressed has been cleared, the next
            // run toggles instead of rescheduling.
            if (progress < maxProgress && pressed) {
                progress = progress + 2;
                holdTicks++;
                setProgress(progress);
                handler.postDelayed(this, 10);
            } else {
                powerOn = !powerOn;
                if (listener != null)
                    listener.onPowerChanged(RzPowerButton.this);
                // Passing null attributes keeps the current radius while the paints and icon tint
                // are rebuilt from the flipped powerOn.
                setup(getContext(), null, 0, 0);
                setProgress(0);
            }
        }
    };
    String label = "PW";
    /**
     * Pixels taken off radius for every circle drawn. With a 45dp radius and the starting 12dp
     * step, the idle circle is 33dp; pressing lowers the step towards minStep, so the circle grows
     * towards the full radius.
     */
    private int animStep = dpToPx(12);
    /**
     * Keeps rescheduling itself every 10 ms until the next ACTION_DOWN removes it, and subtracts 2
     * only while progress is positive.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress > 0) {
                progress = progress - 2;
                setProgress(progress);
            }
            handler.postDelayed(this, 10);
        }
    };
    int maxStep = dpToPx(12);
    int minStep = dpToPx(0);

    public RzPowerButton(Context context) {
        super(context);
        setup(context, null, 0, 0);
    }

    public RzPowerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0, 0);
    }

    public RzPowerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr, 0);
    }

    private void setup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        initStrokePaint();
        initFillPaint();
        Drawable drawable =
                DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_power));
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        DrawableCompat.setTint(drawable, getStrokeColor());
        setImageDrawable(drawable);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RzPowerButton, defStyleAttr, defStyleRes);
            radius = typedArray.getDimensionPixelSize(R.styleable.RzPowerButton_powerRadius, dpToPx(45));
            typedArray.recycle();
        }
        arcPath = new Path();
    }

    /**
     * Leaves View's click listener untouched. Only one listener is held.
     */
    public void setPowerToggleListener(@Nullable PowerToggleListener l) {
        listener = l;
    }

    /**
     * Does not call the listener; setup reapplies the paints and icon tint for the new state.
     */
    public void setPowerOn(boolean on) {
        powerOn = on;
        setup(getContext(), null, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerX == 0)
            centerX = getWidth() / 2;
        if (centerY == 0)
            centerY = getHeight() / 2;
        drawState(canvas);

        super.onDraw(canvas);
    }

    private void drawState(Canvas canvas) {
        if (progress <= 0) {
            drawIdle(canvas);
        } else if (progress > 0 && progress < maxProgress) {
            drawProgress(canvas);
        } else {
            pressed = false;
            animateUp();
            drawOn(canvas);
        }
    }

    public void drawIdle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius - animStep, strokePaint);
    }

    public void drawOn(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius - animStep, strokePaint);
        canvas.drawCircle(centerX, centerY, radius - animStep, fillPaint);
    }

    private void updateArc() {
        arcBounds.set(
                centerX - (radius - animStep),
                centerY - (radius - animStep),
                centerX + (radius - animStep),
                centerY + (radius - animStep)
        );
        // Fill level: with r = radius - animStep = 100, centerY = 200 and progress 25, y = 300 -
        // (50 - 1) = 251, which is 51 px below center.
        float waterBalloonY = (centerY + (radius - animStep)) - ((radius - animStep) * 2 * progress / 100 - 1);
        double numerator = Math.pow((radius - animStep), 2) - Math.pow(waterBalloonY - centerY, 2);
        float waterBalloonX;
        // Left end of the chord at height y: sqrt(100² - 51²) is about 86, so x is about centerX -
        // 86.
        waterBalloonX = centerX - (float) Math.sqrt(numerator);
        float angle = (float) Math.toDegrees(Math.atan((centerY - waterBalloonY) / (waterBalloonX - centerX)));
        arcPath.rewind();
        // atan(51/86) is about 30.7 degrees, so the arc starts at 149.3 and sweeps -118.6 degrees
        // through the bottom (90) to 30.7; close adds the chord and leaves the lower segment
        // filled. Above half, the angle turns negative and the sweep exceeds 180 degrees.
        arcPath.addArc(arcBounds, 180 - angle, (angle * 2 - 180));
        arcPath.close();
    }

    public void drawProgress(Canvas canvas){
        updateArc();
        canvas.drawPath(arcPath, fillPaint);
        canvas.drawCircle(centerX, centerY, radius - animStep, strokePaint);
    }

    public void initFillPaint() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getFillColor());
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getStrokeColor());
        strokePaint.setStrokeWidth(5f);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        // ACTION_CANCEL ends the press as a release does. Other actions only reach the superclass.
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            // Stops the drain loop before the press loop starts, so the two never change progress
            // together; the first press tick runs at once, making progress 2 on touch down.
            handler.removeCallbacks(releaseRunnable);
            pressRunnable.run();
            animateDown();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A release at or past 100 sets progress and holdTicks to 0 at once instead of letting
            // them drain.
            if (progress >= maxProgress) {
                progress = 0;
                holdTicks = 0;
            }
            pressed = false;
            handler.removeCallbacks(pressRunnable);
            releaseRunnable.run();
            animateUp();
        }
        return super.onTouchEvent(event);
    }

    public int dpToPx(float dp){
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Scales by densityDpi / 160 and truncates: 45dp at 420 dpi is 45 × 2.625 = 118.125,
        // giving 118 px. Field initializers call it, which works because they run after the
        // superclass constructor has set the context.
        return (int) (dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Grows the step 1 px now if below maxStep, then every 10 ms while below maxStep and not
     * pressed. It redraws only while progress is 0.
     */
    private void animateUp(){
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if (animStep < maxStep && !pressed){
                    animateUp();
                }
                if (progress == 0)
                    invalidate();
            }
        }, 10);
        if (animStep < maxStep)
            animStep++;
    }
    private void animateDown(){
        // Each call takes 1 px off animStep and, 30 ms later, calls itself again while the button
        // is still pressed and above minStep.
        new Handler().postDelayed(() -> {
            if (animStep > minStep && pressed)
                animateDown();

        }, 30);
        animStep--;
    }
    public boolean isPowerOn() {
        return powerOn;
    }

    /**
     * Both color getters are read only when the paints or tint are rebuilt, so a color changes
     * only when setup runs.
     */
    private int getFillColor(){
        if (powerOn)
        return ContextCompat.getColor(getContext(),R.color.t_green);
        else
            return ContextCompat.getColor(getContext(),R.color.t_red);
    }

    private int getStrokeColor(){
        if (powerOn){
            return ContextCompat.getColor(getContext(),R.color.lime_green);
        } else {
            return ContextCompat.getColor(getContext(), R.color.red);
        }
    }

    public interface PowerToggleListener {
        void onPowerChanged(RzPowerButton button);
    }
}

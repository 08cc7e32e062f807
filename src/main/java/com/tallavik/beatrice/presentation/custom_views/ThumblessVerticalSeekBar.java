/*
 * Turns an AppCompat seek bar on its side. Measurement and size changes go to the base class with
 * width and height swapped, and the canvas is rotated so the bar fills from bottom to top. The
 * thumb is hidden by zeroing its alpha on every size change. Touch is handled here, mapping the
 * finger's Y to progress; the change listener is kept locally and not handed to the base class, so
 * it hears only about touch-driven changes.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class ThumblessVerticalSeekBar extends AppCompatSeekBar {

    /**
     * Y at touch-down until the first accepted move; -1 afterwards and after release.
     */
    float lastTouchY;

    public ThumblessVerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // mutate() gives this bar its own drawable state, so zeroing the thumb's alpha does not
        // affect other users of the same drawable.
        super.onSizeChanged(h, w, oldh, oldw);
        getThumb().mutate().setAlpha(0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a slot 48 px wide and 400 px tall, the base bar is measured about 400 by 48, and
        // the swap back reports 48 by 400.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    private SeekBar.OnSeekBarChangeListener listener;
    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas c) {
        // Draw the horizontal bar rotated so it runs bottom to top
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Ignore small movements right after touch down; -1 means dragging already started
                float diff = Math.abs(event.getY() - lastTouchY);
                if (lastTouchY == -1 || diff >= 10) {
                    // The top of the view maps to max and the bottom to 0: with max 100, height
                    // 400 and Y 100, progress is 100 - 25 = 75.
                    setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                    // Repeats the swapped size update and the thumb hiding after each progress
                    // change.
                    onSizeChanged(getWidth(), getHeight(), 0, 0);

                    if (listener != null) {
                        listener.onProgressChanged(this, getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                    }
                    lastTouchY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchY = -1;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every action is consumed while the bar is enabled, so it keeps receiving the rest of the
        // gesture.
        return true;
    }
}

/*
 * A SeekBar shown vertically at 90 or 270 degrees. When isRotationSupported holds (API 11 or
 * later, outside the layout editor), it keeps SeekBar's own touch handling and drawing, and
 * setRotationAngle only asks a VerticalSeekBarWrapper parent to refresh. Otherwise it swaps width
 * and height in onMeasure and onSizeChanged, rotates the canvas in onDraw, and maps touch Y to
 * progress itself. Progress from touch and keys goes through ProgressBar's non-public
 * setProgress(int, boolean) by reflection with fromUser true. The first measure also adds 40dp to
 * the top margin.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.tallavik.beatrice.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VerticalSeekBar extends AppCompatSeekBar {
    String defaultTitle = "TTT";
    String title = "150";
    private boolean dragging;
    private Method setProgressMethod;
    private int rotationAngle = 90; // default 90 degrees. can be 90 or 270
    /**
     * Added once to the top margin by applyMargins and, in the rotation-supported mode, taken off
     * the measured width.
     */
    int marginDp = 40;
    Rect tempRect;
    /**
     * Guards applyMargins, since onMeasure runs on every layout pass and the margin must grow only
     * once.
     */
    boolean marginApplied;

    public VerticalSeekBar(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Fixed to left-to-right so SeekBar never mirrors its track under a right-to-left locale;
        // the rotation cases and the touch mapping assume an unmirrored track.
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR);
        if (attrs != null) {
            final TypedArray array =
                    context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyleAttr, defStyleRes);
            // Any rotation other than 90 or 270 is ignored and 90 is kept.
            CharSequence title = array.getString(R.styleable.VerticalSeekBar_vsbTitle);
            if (title != null) this.title = title.toString();
            int rotation = array.getInteger(R.styleable.VerticalSeekBar_vsbRotation, 0);
            if (isValidAngle(rotation))
                this.rotationAngle = rotation;
            setProgress(
                    array.getInteger(R.styleable.VerticalSeekBar_vsbProgress, 0)
            );
            array.recycle();
        }
        tempRect = new Rect();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRotationSupported()) {
            return superTouch(event);
        } else {
            return handleTouch(event);
        }
    }

    /**
     * Used only when the view rotates its own canvas. Returning true for every action while
     * enabled keeps the whole gesture here; a disabled view consumes nothing.
     */
    private boolean handleTouch(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startDrag();
                updateProgressFromTouch(event);
                requestParentIntercept(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgressFromTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgressFromTouch(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold should be
                    // interpreted as a tap-seek to that location.
                    startDrag();
                    updateProgressFromTouch(event);
                    stopDrag();
                    requestParentIntercept(false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    private boolean superTouch(MotionEvent event) {
        // SeekBar handles the touch. Only consumed events update dragging and parent interception,
        // which is blocked on down and released on up or cancel.
        boolean superResult = super.onTouchEvent(event);
        if (superResult) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    requestParentIntercept(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    requestParentIntercept(false);
                    break;
            }
        }
        return superResult;
    }

    /**
     * The canvas is rotated, so the track runs along the view's height and the left and right
     * paddings become its end insets. Example: height 500 with paddings of 20 and 20 gives width
     * 480 and available 460. At 90 degrees, a touch at Y 250 gives 230, a scale of 0.5 and, with
     * max 100, progress 50. At 270 the same touch gives 480 - 250 = 230, while Y 100 gives
     * 380/460, about 82.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        int paddingLeft = super.getPaddingLeft();
        int paddingRight = super.getPaddingRight();
        int width = getHeight() - paddingLeft;
        int available = width - paddingRight;
        int x = (int)event.getY();
        float scale = 0;
        float progress = 0;
        switch (rotationAngle) {
            case 90:
                progress = x - paddingLeft;
                break;
            case 270:
                progress = width - x;
                break;
        }
        // Scale is clamped to the range 0 to 1: positions before the start give 0 and positions
        // past the end give 1.
        if (progress < 0) {
            scale = 0.0f;
        } else {
            if (available == 0) {
                // Avoid dividing by zero
                scale = 0.0f;
            } else {
                scale = progress / available;

                if (progress > available) {
                    scale = 1.0f;
                }
            }
        }
        final int max = getMax();
        progress = scale * max;
        setProgressInternal((int) progress, true);
    }

    /**
     * Passing true blocks the parent from intercepting further touch events, and passing false
     * allows it again.
     */
    private void requestParentIntercept(boolean isDrag) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(isDrag);
        }
    }

    private void startDrag() {
        dragging = true;
    }

    private void stopDrag() {
        dragging = false;
    }

    /**
     * DPAD down raises progress at 90 degrees and DPAD up raises it at 270, matching the track
     * direction; left and right return false, so this view leaves those keys unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int progress = 0;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (rotationAngle == 270)
                        progress = 1;
                    else
                        progress = -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (rotationAngle == 90)
                        progress = 1;
                    else progress = -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
            }
            if (progress != 0) {
                int increment = getKeyProgressIncrement();
                progress = getProgress() + progress * increment;
                // Steps that would leave the range 0 to max are dropped, not clamped, but the key
                // is still consumed. With max 100, increment 5 and progress 98, a raising step
                // gives 103 and nothing changes.
                if (progress >= 0 && progress <= getMax()) {
                    setProgressInternal(progress, true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (!isRotationSupported())
            refreshSize();
    }

    private int dpToPx(int dp){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayMetrics));
   }

    /**
     * The method is looked up once and cached. If the lookup fails, the field stays null, the
     * lookup is retried on later calls, and the public setProgress is used without the fromUser
     * flag. Exceptions from invoke are swallowed, leaving progress unchanged.
     */
    private synchronized void setProgressInternal(int progress, boolean fromUser) {
        // Let's reach the raw method
        if (null == setProgressMethod) {
            try {
                Method method = ProgressBar.class.getDeclaredMethod("setProgress",
                        new Class[] { int.class, boolean.class });
                method.setAccessible(true);
                setProgressMethod = method;
            } catch (NoSuchMethodException e) {
                // Give up for this
            }
        }
        if (null != setProgressMethod) {
            try {
                setProgressMethod.invoke(this, progress, fromUser);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        } else {
            super.setProgress(progress);
        }

        refreshSize();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyMargins();
        if (isRotationSupported()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth() - dpToPx(marginDp),getMeasuredHeight());
        } else {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (isInEditMode() && params != null && params.height >= 0) {
                setMeasuredDimension(super.getMeasuredHeight(), params.height);
            } else {
                setMeasuredDimension(super.getMeasuredHeight(), super.getMeasuredWidth());
            }
        }
    }

    private void applyMargins(){
        if (!marginApplied) {
            // Requires the parent's layout params to be MarginLayoutParams, or the cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin + dpToPx(marginDp),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
            );
            marginApplied = true;
            // The new margin takes effect only on the following layout pass.
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isRotationSupported()) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            // Reports width and height swapped to SeekBar, so it sizes its track along the view's
            // long side.
            super.onSizeChanged(h, w, oldh, oldw);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        if (!isRotationSupported()) {
            switch (rotationAngle) {
                case 90:
                    // After translating by -width and rotating 90 degrees, a point (x, y) lands at
                    // (width - y, x), so the track starts at the top. At 270, (x, y) lands at (y,
                    // height - x), so the track starts at the bottom. Both match
                    // updateProgressFromTouch.
                    c.rotate(90);
                    c.translate(0, -super.getWidth());
                    break;
                case 270:
                    c.rotate(-90);
                    c.translate(-super.getHeight(), 0);
                    break;
            }
        }
        super.onDraw(c);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Throws for any angle other than 90 and 270, and does nothing if the angle is unchanged. In
     * the rotation-supported mode only a VerticalSeekBarWrapper parent is told to refresh;
     * otherwise a relayout applies the new canvas rotation.
     */
    public void setRotationAngle(int rotationAngle) {
        if (!isValidAngle(rotationAngle))
            throw new IllegalArgumentException("Invalid angle specified :" + rotationAngle);
        if (this.rotationAngle == rotationAngle) return;
        this.rotationAngle = rotationAngle;
        if (isRotationSupported()) {
            VerticalSeekBarWrapper wrapper = getWrapper();
            if (null != wrapper) {
                wrapper.refreshRotation();
            }
        } else {
            requestLayout();
        }
    }

    private void refreshSize() {
        // Re-sends the current size with old sizes of 0, so the onSizeChanged override runs its
        // swap logic again.
        onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
    }

    boolean isRotationSupported() {
        final boolean apiSupported = (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB);
        final boolean inEditMode = isInEditMode();
        return apiSupported && !inEditMode;
    }

    private VerticalSeekBarWrapper getWrapper() {
        ViewParent parent = getParent();
        if (parent instanceof VerticalSeekBarWrapper) {
            return (VerticalSeekBarWrapper) parent;
        }
        return null;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private static boolean isValidAngle(int angle) {
        switch (angle) {
            case 90:
            case 270:
                return true;
            default:
                return false;
        }
    }
}

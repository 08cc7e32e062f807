/*
 * Hosts a VerticalSeekBar found among its own children, adding a title and a popup that shows the
 * value while the bar is touched. Most callbacks find the bar again by scanning the children, so
 * it only has to be present by the pass that needs it. When the bar reports rotation support, it
 * is measured with swapped axes and turned 90 or 270 degrees through view rotation and
 * translation. Otherwise it keeps its orientation and is centered horizontally. Each measure pass
 * also copies the bar's title into the title view.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.presentation.mapper.PercentConverter;

public class VerticalSeekBarWrapper extends FrameLayout {

    VerticalSeekBar seekBar;
    TextView titleView;
    TextView valuePopup;
    Paint paint;

    int offset = 9;
    int reverseOffset = -offset;
    /**
     * The popup shows PercentConverter.toRaw of the progress rather than the progress itself.
     */
    private int toDisplayValue(int percent){
        return PercentConverter.toRaw(percent);
    }


    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public VerticalSeekBarWrapper(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds only the title and the popup; the seek bar has to be added to this layout separately.
     */
    void initViews(){
        paint = new Paint();

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_700));

        valuePopup = new TextView(getContext());
        valuePopup.setGravity(Gravity.TOP);

        addView(titleView);
        addView(valuePopup);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ((LayoutParams)titleView.getLayoutParams()).topMargin = dpToPx(28);


        valuePopup.setBackgroundResource(R.drawable.ic_progress_popup);
        valuePopup.setVisibility(GONE);
        valuePopup.setGravity(Gravity.CENTER);
        valuePopup.setTextColor(ContextCompat.getColor(getContext(), R.color.lime_green));

        LayoutParams params = ((LayoutParams)valuePopup.getLayoutParams());
        params.width = dpToPx(34);
        params.height = dpToPx(26);
        // With only horizontal gravity set, FrameLayout puts the 34 by 26 dp popup at the top.
        params.gravity = Gravity.CENTER_HORIZONTAL;
    }

    String tag = "WRAPPER";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The bar must already be a child at attach time; otherwise no touch listener or tint is
        // installed.
        seekBar = getChildSeekBar();
        if (seekBar != null){
            // A touch listener runs before the bar's own onTouchEvent, so the text shows the
            // progress as it stood before this event. Returning false lets the bar still handle
            // the touch.
            seekBar.setOnTouchListener(((v, event) -> {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        valuePopup.setVisibility(VISIBLE);
                        // fall through to show the current value
                    case MotionEvent.ACTION_MOVE:
                        valuePopup.setText(String.valueOf(toDisplayValue(seekBar.getProgress())));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        valuePopup.setVisibility(GONE);
                        break;
                }
                return false;
            }));
            // SRC_IN keeps the progress drawable's shape and replaces its color with lime green.
            seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.lime_green), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Chooses the layout path on each size change; both paths end by calling the FrameLayout
     * implementation.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isRotated()) {
            layoutRotated(w,h,oldw,oldh);
        } else {
            layoutStandard(w,h,oldw,oldh);
        }
    }

    /**
     * The first measure with unspecified specs gives the bar's natural width, which is used for
     * centering. The second fixes its height to the padded height and caps its width. For example,
     * width 120, padding 10 on each side and natural width 40 give a left margin of (100 - 40) / 2
     * = 30.
     */
    private void layoutStandard(int w, int h, int oldw, int oldh) {
        seekBar = getChildSeekBar();
        if (seekBar != null) {
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            final LayoutParams lp = (LayoutParams) seekBar.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = Math.max(0, h - verticalPadding);
            seekBar.setLayoutParams(lp);
            seekBar.measure(0, 0);
            final int measuredWidth = seekBar.getMeasuredWidth();
            seekBar.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - horizontalPadding),
                    MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - verticalPadding),
                            MeasureSpec.EXACTLY));
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = (Math.max(0, w - horizontalPadding) - measuredWidth) / 2;
            seekBar.setLayoutParams(lp);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The bar is measured with its length equal to the padded height and its thickness capped by
     * the padded width; rotateSeekBar then uses those measured sizes.
     */
    private void layoutRotated(int w, int h, int oldw, int oldh) {
        seekBar = getChildSeekBar();
        if (seekBar != null) {
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            seekBar.measure(MeasureSpec.makeMeasureSpec(Math.max(0, h - verticalPadding), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, w - horizontalPadding), MeasureSpec.AT_MOST));
        }
        this.rotateSeekBar(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * An exact width or a missing bar uses plain FrameLayout measuring. Otherwise the wrapper
     * sizes itself around the bar, swapping the bar's dimensions when it is rotated. For example,
     * a rotated bar measured 300 long and 40 thick makes the wrapper ask for 40 plus padding in
     * width and 300 plus padding in height, each resolved against the incoming spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        seekBar = getChildSeekBar();
        if (seekBar != null){
            titleView.setText(seekBar.getTitle());
        }

        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if ((seekBar == null) || (widthMeasureSpecMode == MeasureSpec.EXACTLY)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The title and popup are measured too; the bar is measured again below.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, widthMeasureSpecSize - horizontalPadding), widthMeasureSpecMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightMeasureSpecSize - verticalPadding), heightMeasureSpecMode);
            int myMeasuredWidth;
            int myMeasuredHeight;
            if (this.isRotated()) {
                this.seekBar.measure(heightSpec, widthSpec);
                myMeasuredWidth = seekBar.getMeasuredHeight();
                myMeasuredHeight = seekBar.getMeasuredWidth();
            } else {
                seekBar.measure(widthSpec, heightSpec);
                myMeasuredWidth = seekBar.getMeasuredWidth();
                myMeasuredHeight = seekBar.getMeasuredHeight();
            }
            setMeasuredDimension(
                    ViewCompat.resolveSizeAndState(myMeasuredWidth + horizontalPadding, widthMeasureSpec, 0),
                    ViewCompat.resolveSizeAndState(myMeasuredHeight + verticalPadding, heightMeasureSpec, 0)
            );
        }
    }

    /**
     * Re-applies the rotation using the current size, without a new measure pass.
     */
    void refreshRotation() {
        this.rotateSeekBar(getWidth(), getHeight());
    }

    /**
     * The bar is laid out as long as the padded height and pivoted at its top start corner, and
     * the translation moves the rotated bar back into the box. extraPadding centers it across the
     * width: width 100, no padding and thickness 40 give 30. At 90 degrees in LTR the bar lands at
     * x from -40 to 0, and the shift of 40 + 30 moves it to 30 through 70. Other angles leave
     * rotation and translation as they were.
     */
    private void rotateSeekBar(int w, int h) {
        seekBar = getChildSeekBar();
        if (seekBar != null) {
            final boolean ltrLayout = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR;

            final int rotationAngle = this.seekBar.getRotationAngle();
            // These sizes are read before the layout parameters below change, so they come from
            // the last measure pass.
            final int currentWidth = seekBar.getMeasuredWidth();
            final int currentHeight = seekBar.getMeasuredHeight();
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            final float extraPadding = 0.5F * (float) (Math.max(0, w - horizontalPadding) - currentHeight);
            final ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            lp.width = Math.max(0, h - verticalPadding);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(lp);
            ViewCompat.setPivotX(seekBar, ltrLayout ? 0.0F : (float) Math.max(0, h - verticalPadding));
            ViewCompat.setPivotY(seekBar, 0.0F);
            switch (rotationAngle) {
                case 90:
                    ViewCompat.setRotation(seekBar, 90.0F);
                    if (ltrLayout) {
                        ViewCompat.setTranslationX(seekBar, (float) currentHeight + extraPadding);
                        ViewCompat.setTranslationY(seekBar, 0.0F);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -extraPadding);
                        ViewCompat.setTranslationY(seekBar, (float) currentWidth);
                    }
                    break;
                // At 270 degrees in LTR the bar spans y from minus its length to 0, so it moves
                // down by its measured width, which is that length.
                case 270:
                    ViewCompat.setRotation(seekBar, 270.0F);
                    if (ltrLayout) {
                        ViewCompat.setTranslationX(seekBar, extraPadding);
                        ViewCompat.setTranslationY(seekBar, (float) currentWidth);
                    } else {
                        ViewCompat.setTranslationX(seekBar, -((float) currentHeight + extraPadding));
                        ViewCompat.setTranslationY(seekBar, 0.0F);
                    }
            }
        }

    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Returns the first child, in index order, that is a VerticalSeekBar, or null if there is
     * none. For an empty layout the first lookup gives null and the loop stops.
     */
    private VerticalSeekBar getChildSeekBar() {
        int i = 0;
        View currentView;
        boolean found = false;
        do {
            currentView = getChildAt(i);

            ++i;
            if (currentView instanceof VerticalSeekBar) {
                found = true;
                break;
            }
        } while (i <= getChildCount());

        return found ? (VerticalSeekBar) currentView : null;
    }

    /**
     * Without a bar child, or with one that does not support rotation, the standard layout is
     * used.
     */
    private boolean isRotated() {
        VerticalSeekBar seekBar = this.getChildSeekBar();
        return seekBar != null && seekBar.isRotationSupported();
    }

}

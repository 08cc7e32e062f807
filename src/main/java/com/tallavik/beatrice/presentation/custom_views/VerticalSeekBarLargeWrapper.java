/*
 * Builds a vertical volume-style slider in code. It holds a ThumblessVerticalSeekBar with range 0
 * to 100, plus a bold label and an icon that are both centered near the bottom and drawn over the
 * bar. The icon drawable follows the progress in four bands and is refreshed both on touch and on
 * setProgress. Once the view is attached, a change listener on the bar records the value at
 * touch-down and, at release, notifies the OnProgressChangeListener only if the value moved. Icon
 * and label visibility come from XML attributes or from the two setters.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallavik.beatrice.R;

public class VerticalSeekBarLargeWrapper extends FrameLayout {

    /**
     * The listener is read only when a drag ends, so it may be set before or after the view is
     * attached.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Maps names to the View visibility constants; here it supplies the GONE default for the XML
     * attributes.
     */
    enum Visibility {
        VISIBLE(View.VISIBLE), INVISIBLE(View.INVISIBLE), GONE(View.GONE);

        private final int id;
        Visibility(int id) { this.id = id; }
        public int getValue() { return id; }
    }

    /**
     * Called at most once per drag, on release, and only when the final progress differs from the
     * one at touch-down.
     */
    public interface OnProgressChangeListener {
        void onProgressCommitted(SeekBar seekBar);
    }

    ThumblessVerticalSeekBar seekBar;
    ImageView volumeIcon;
    TextView label;

    OnProgressChangeListener progressListener;

    public VerticalSeekBarLargeWrapper(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBarLargeWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are created before attributes are read. Without an attribute set, the icon and
     * label keep the default VISIBLE state, while an inflated instance lacking the attributes
     * hides them.
     */
    public VerticalSeekBarLargeWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        if (attrs == null){
            return;
        }

        // The icon's and the label's visibility both fall back to GONE when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyleAttr, defStyleAttr);
        int imageViewVisibility = a.getInt(R.styleable.VerticalSeekBar_vsbIconVisibility, Visibility.GONE.getValue());
        int textVisibility = a.getInt(R.styleable.VerticalSeekBar_vsbLabelVisibility, Visibility.GONE.getValue());
        a.recycle();

        volumeIcon.setVisibility(imageViewVisibility);
        label.setVisibility(textVisibility);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setImageViewVisibility(int visibility) {
        volumeIcon.setVisibility(visibility);
    }

    public void setTextViewVisibility(int visibility){
        label.setVisibility(visibility);
    }

    private void initViews(){
        seekBar = new ThumblessVerticalSeekBar(getContext());
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sb_progress));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.transparent_thumb));
        // A max of 100 matches the bands in updateVolumeIcon, whose last band ends at 100.
        seekBar.setMax(100);

        label = new TextView(getContext());
        label.setText(R.string.bass);
        label.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTypeface(Typeface.DEFAULT_BOLD);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        volumeIcon = new ImageView(getContext());
        volumeIcon.setClickable(false);
        volumeIcon.setFocusable(false);
        LayoutParams lp2 = new LayoutParams(dpToPx(22), dpToPx(22));
        lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        label.setLayoutParams(lp);
        volumeIcon.setLayoutParams(lp2);

        // Adding the bar first makes FrameLayout draw the label and icon over it.
        addView(seekBar);
        addView(label);
        addView(volumeIcon);

        // The margin check passes because FrameLayout.LayoutParams extend MarginLayoutParams; the
        // label is lifted 40 dp from the bottom and the icon 36 dp.
        setViewMargins(label,0,0,0, dpToPx(40));
        setViewMargins(volumeIcon,0,0,0, dpToPx(36));
        // Sets the icon for the starting progress, which gives ic_v0 at 0.
        updateVolumeIcon(seekBar);
    }

    /**
     * Rounds the dp value scaled by display density; for example, 22 dp at density 2.0 gives 44
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    String tag = "TAG";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Installed on each attach, replacing any listener already on the bar; startProgress
        // belongs to this listener alone.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int startProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateVolumeIcon(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only report when the drag actually changed the value
                if (progressListener != null && startProgress != seekBar.getProgress()){
                    progressListener.onProgressCommitted(seekBar);
                }
            }
        });
    }

    public void setProgress(int progress){
        seekBar.setProgress(progress);
        // The icon is refreshed here because ThumblessVerticalSeekBar never notifies its listener
        // on a setProgress call from code.
        updateVolumeIcon(seekBar);
    }

    /**
     * Bands are: 0 gives ic_v0, 1 to 30 gives ic_v1, 31 to 75 gives ic_v2, and 76 to 100 gives
     * ic_v3. For example, 50 gives ic_v2, and any other value falls back to ic_v2.
     */
    private void updateVolumeIcon(SeekBar opSeekBar){
        if (opSeekBar.getProgress() == 0) {
            volumeIcon.setImageResource(R.drawable.ic_v0);
        }
        else if (opSeekBar.getProgress() <= 30) {
            volumeIcon.setImageResource(R.drawable.ic_v1);
        }
        else if (opSeekBar.getProgress() <= 75) {
            volumeIcon.setImageResource(R.drawable.ic_v2);
        }
        else if (opSeekBar.getProgress() <= 100) {
            volumeIcon.setImageResource(R.drawable.ic_v3);
        }
        else{
            volumeIcon.setImageResource(R.drawable.ic_v2);
        }
    }

    /**
     * Does nothing when the view's parameters carry no margins; requestLayout makes the new
     * margins take effect.
     */
    private void setViewMargins(View view, int left, int top, int right, int bottom){
        if (view.getLayoutParams() instanceof MarginLayoutParams){
            ((MarginLayoutParams)view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}

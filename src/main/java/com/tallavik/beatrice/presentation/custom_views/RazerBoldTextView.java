/*
 * A text view whose typeface is always a bold font loaded from the app's bundled assets.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RazerBoldTextView extends AppCompatTextView {
    public RazerBoldTextView(Context context) {
        super(context);
    }

    public RazerBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RazerBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // The typeface passed in is discarded for every caller, and the font file is loaded from
        // assets again on each call rather than reused.
        super.setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                "fonts/razerf5-bold-webfont.ttf"
        ));
    }
}

/*
 * A RelativeLayout that CoordinatorLayout gives ExpandableBehavior by default, so as a direct
 * CoordinatorLayout child it moves up while a Snackbar is shown; the shorter constructors chain to
 * the three-argument one.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@CoordinatorLayout.DefaultBehavior(ExpandableBehavior.class)
public class ButtonContainer extends RelativeLayout {
    public ButtonContainer(Context context) {
        this(context, null);
    }

    public ButtonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

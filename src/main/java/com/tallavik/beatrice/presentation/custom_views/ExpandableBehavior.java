/*
 * A CoordinatorLayout behavior that lifts its view above a Snackbar. The layout calls
 * layoutDependsOn to pick Snackbar layouts as dependencies, onDependentViewChanged whenever one
 * moves, and onDependentViewRemoved when one leaves; each callback delegates to a public helper.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

public class ExpandableBehavior extends CoordinatorLayout.Behavior {
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isSnackbarDependent(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return applyDependentTranslation(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        resetDependentTranslation(parent, child, dependency);
    }

    public boolean isSnackbarDependent(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean applyDependentTranslation(CoordinatorLayout parent, View child, View dependency) {
        // The offset is the Snackbar's visible height, negated and capped at 0. A 120 px Snackbar
        // at translationY 0 gives -120, and while sliding in at translationY 120 it gives 0, so
        // the view never moves down; returning true reports that the view changed.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }

    public void resetDependentTranslation(CoordinatorLayout parent, View child, View dependency) {
        // call the super implementation
        super.onDependentViewRemoved(parent, child, dependency);
        // call the View implementation to clear the translation
        child.setTranslationY(0);
    }

}

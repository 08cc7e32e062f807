/*
 * Contract for views a BasePresenter can hold, requiring a hideProgress callback.
 */
package com.tallavik.beatrice.presentation.base;

public interface ProgressView {
    void hideProgress();
}

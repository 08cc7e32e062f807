/*
 * Holds the presenter's current view; getView returns null before attachView and after detachView.
 */
package com.tallavik.beatrice.presentation.base;

public abstract class BasePresenter<T extends ProgressView> {

  private T view;

  public void attachView(T view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  public T getView() {
    return view;
  }
}
